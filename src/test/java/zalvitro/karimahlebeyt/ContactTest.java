/*
 * Checks the contact screen: the title taken from the "title" extra, its two texts, the send
 * button, and what a tap on the button does. Activity checks are turned on, so a start works only
 * when some registered activity resolves the intent. The first test registers a fake SMS app, and
 * the click starts it with the number. The second registers none and expects no recorded start and
 * a toast instead.
 */
package zalvitro.karimahlebeyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ContactTest extends ScreenTest {

    @Before
    public void onlyInstalledAppsOpen() {
        // With checks on, the shadow throws ActivityNotFoundException for an intent no registered
        // activity resolves, as a device without a matching app would.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void showsTheTextsAndOpensTheSmsAppForTheNumber() {
        ResolveInfo smsApp = new ResolveInfo();
        smsApp.activityInfo = new ActivityInfo();
        smsApp.activityInfo.packageName = "sms";
        smsApp.activityInfo.name = "sms.Compose";
        // The registered intent has the same action and MIME type the screen sends, so the click
        // below resolves to this fake app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms"), smsApp);
        ErtebatActivity contact = start(ErtebatActivity.class, "title", "ارتباط");
        assertEquals("ارتباط", ((TextView) contact.findViewById(R.id.page_title_ertebat)).getText().toString());
        assertEquals(contact.getString(R.string.ertebat_text_1), ((TextView) contact.findViewById(R.id.text_ertebat1)).getText().toString());
        assertEquals(contact.getString(R.string.ertebat_text_2), ((TextView) contact.findViewById(R.id.text_ertebat2)).getText().toString());
        Button send = contact.findViewById(R.id.btn_send_sms);
        assertEquals(contact.getString(R.string.ertebat), send.getText().toString());

        send.performClick();
        Intent sms = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // The number goes out as the address string extra of the view intent.
        assertEquals("30001234567890", sms.getStringExtra("address"));
    }

    @Test
    public void withoutAnSmsAppTheButtonShowsAToast() {
        ErtebatActivity contact = start(ErtebatActivity.class, "title", "ارتباط");
        contact.findViewById(R.id.btn_send_sms).performClick();
        // The failed start is never recorded, and the screen reports the failure with this toast.
        assertNull(shadowOf(contact).getNextStartedActivity());
        assertEquals("پیامک ارسال نشد، لطفا دوباره سعی کنید", ShadowToast.getTextOfLatestToast());
    }
}
