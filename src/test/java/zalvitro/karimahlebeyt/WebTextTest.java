/*
 * Drives the text viewer for record 3 opened with a search word, checking each stage against the
 * HTML last handed to the WebView. The stages are the highlighted first load, the progress bar
 * hiding when the page finishes, a new search that scrolls to its first match, font resizing from
 * the seek bar and sharing from the menu key.
 */
package zalvitro.karimahlebeyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;

public class WebTextTest extends ScreenTest {

    @Test
    public void showsTheRecordAsHtmlThenSearchesResizesAndShares() {
        ShowTextMEIwebActivity viewer = start(ShowTextMEIwebActivity.class, "id", "3", "searchedWord", "دعا");
        assertEquals("دعاي توسل", ((TextView) viewer.findViewById(R.id.page_title)).getText().toString());
        WebView web = viewer.findViewById(R.id.show_text_inweb);
        // Assets are the base URL, so the relative font path in the page's style resolves inside
        // the app's assets.
        assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("src:url('font/bnazaninbd.ttf')"));
        // The first match is wrapped in a yellow font tag with class 'first', which the later
        // scroll script looks up.
        assertTrue(page.contains("<font class='first' style='background-color:yellow;'>دعا</font>"));
        View progress = viewer.findViewById(R.id.progressbarweb);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/");
        assertEquals(View.GONE, progress.getVisibility());

        ((EditText) viewer.findViewById(R.id.search_edt)).setText("پیامبر");
        View search = viewer.findViewById(R.id.search_btn);
        search.performClick();
        // One click leaves the loaded data unchanged; only the second click rebuilds the page.
        assertEquals(page, shadowOf(web).getLastLoadDataWithBaseURL().data);
        search.performClick();
        page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The term was typed with Persian yeh but is highlighted in its Arabic-yeh form, and the
        // earlier word loses its highlight.
        assertTrue(page.contains("style='background-color:yellow;'>پيامبر</font>"));
        assertFalse(page.contains("yellow;'>دعا"));
        // Once loaded, the page is scrolled to the first highlighted match.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("getElementsByClassName('first')[0].scrollIntoView()"));

        SeekBar seekBar = viewer.findViewById(R.id.change_size_seekbar_webview);
        assertEquals(16, web.getSettings().getDefaultFontSize());
        assertEquals(16, seekBar.getProgress());
        // The listener copies the new progress straight into the default font size, so 30 gives
        // 30.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30, true);
        assertEquals(30, web.getSettings().getDefaultFontSize());

        viewer.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // The menu key starts a chooser, so the share intent is carried inside its EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("<p>بسم الله الرحمن الرحيم</p>"));
        // The shared HTML carries none of the highlight font tags.
        assertFalse(shared.contains("font"));
    }
}
