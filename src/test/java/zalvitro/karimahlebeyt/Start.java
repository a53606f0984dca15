/*
 * Launches the splash screen as on a fresh install and prints its view tree, one line per view
 * indented by depth. Each line gives the view's class, its app resource name, any text, the class
 * of any image drawable, and whether it is shown.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, in its host, and prints what the first screen shows.
 * Not a test: run alone with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() {
        // Start does not extend ScreenTest, so it resets the host itself.
        Host.install();
        Activity splash = Robolectric.buildActivity(SplashScreenMEIActivity.class).setup().get();
        System.out.println("Started " + splash.getLocalClassName() + ":");
        // android.R.id.content holds the activity's own layout, so the window decor is left out.
        print(splash.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // Only ids with package byte 0x7f, the app's own resources, are looked up by name.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            line += " @id/" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView) {
            // Every ImageView must hold a drawable here, since getDrawable returning null would
            // stop the print with an exception.
            line += " showing a " + ((ImageView) view).getDrawable().getClass().getSimpleName();
        }
        // isShown is false when the view or any ancestor is not visible, so every view in a hidden
        // subtree is marked.
        System.out.println(line + (view.isShown() ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
