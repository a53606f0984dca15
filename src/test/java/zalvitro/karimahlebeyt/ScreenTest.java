/*
 * Resets the host before each test and gives the tests their tools: start takes a screen through
 * its full lifecycle, assertOpens reads what the screen started, and row and click build and tap
 * adapter rows. Each assertOpens call takes one recorded start off the screen's queue, so tests
 * alternate an action with a check.
 */
package zalvitro.karimahlebeyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts screens as the app does, on a freshly installed app, and reads what they show or open. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Before
    public void installApp() {
        Host.install();
    }

    /** Starts a screen with string extras given as name, value pairs. */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in name, value pairs, so an odd count makes extras[i + 1] throw.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs create, start, post-create, resume and visible, so the layout exists and
        // views take clicks.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Asserts that the screen's next started activity is the given one, with these string extras. */
    static Intent assertOpens(Activity from, Class<?> screen, String... extras) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        // Only the class name of the intent's component is compared.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            // The extra's name serves as the failure message, so a mismatch says which extra
            // differed.
            assertEquals(extras[i], extras[i + 1], next.getStringExtra(extras[i]));
        }
        return next;
    }

    static View row(AdapterView<?> list, int position) {
        // A fresh row is built from the adapter with no recycled view, so rows that were never
        // laid out can be read too.
        return list.getAdapter().getView(position, null, list);
    }

    static void click(AdapterView<?> list, int position) {
        // The freshly built row, its position and an id of 0 go to the item-click listener.
        list.performItemClick(row(list, position), position, 0);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
