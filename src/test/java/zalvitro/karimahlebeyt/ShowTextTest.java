/*
 * Checks the text viewer and its row adapter. The viewer splits a record's body into lower-cased
 * rows at br and img tags. The adapter turns font tags into colour, size and face spans over a
 * default of black at 19, and marks a searched word with yellow. The menu key shares the text
 * through a chooser. A seek bar stores a font size in default preferences that rows then use, and
 * search extras or the in-page search box select and mark the matching row. Tests insert records
 * straight into the export table through the static database to get exact bodies.
 */
package zalvitro.karimahlebeyt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zalvitro.karimahlebeyt.adapter.CustomTypefaceSpan;
import zalvitro.karimahlebeyt.adapter.DatabaseHelper;
import zalvitro.karimahlebeyt.adapter.ShowTextAdapter;

public class ShowTextTest extends ScreenTest {

    @Test
    public void showsTheRecordAsStyledRowsAndImagesThenSharesIt() {
        ShowTextMEIActivity viewer = start(ShowTextMEIActivity.class, "id", "2");
        assertEquals("درباره حرم", ((TextView) viewer.findViewById(R.id.page_title)).getText().toString());
        ListView list = viewer.findViewById(R.id.show_text_list);
        // Record 2 splits into five rows: row 0 is a heading coloured by its font tag, and row 2
        // is an image row.
        assertEquals(5, list.getAdapter().getCount());
        Spanned heading = rowText(list, 0);
        assertEquals("حرم مطهر", heading.toString());
        assertEquals(Color.parseColor("#800000"), heading.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        View image = row(list, 2).findViewById(R.id.image_text);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(image.getBackground() != null);

        // The menu key shares the text of all rows joined together.
        assertTrue(shared(viewer).contains("حرم مطهر"));

        // After a font-size change the rows are bound again; each line is shared once.
        SeekBar seekBar = viewer.findViewById(R.id.change_size_seekbar);
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Idling the main looper runs what the touch posted, so the rows are bound again before
        // the second share.
        shadowOf(Looper.getMainLooper()).idle();
        String again = shared(viewer);
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
        // occurrences. A count of one means rebinding did not append the lines a second time.
        assertEquals(1, again.split("حرم مطهر", -1).length - 1);
        assertEquals(1, again.split("زيارت در همه روزهاي سال", -1).length - 1);
    }

    private static String shared(ShowTextMEIActivity viewer) {
        // Pressing the menu key opens a chooser, and the send intent it wraps under EXTRA_INTENT
        // carries the text.
        viewer.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void jumpsToTheSearchedWordAndSearchesInThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowTextMEIActivity.class)
                .putExtra("id", "2").putExtra("startIndex", 30).putExtra("searchedWord", "زائران");
        ShowTextMEIActivity viewer = Robolectric.buildActivity(ShowTextMEIActivity.class, intent).setup().get();
        ListView list = viewer.findViewById(R.id.show_text_list);
        // startIndex 30 falls in row 1, so the searched word is marked there on opening.
        assertEquals(1, highlights(rowText(list, 1)).length);

        EditText box = viewer.findViewById(R.id.search_edt);
        View search = viewer.findViewById(R.id.search_btn);
        search.performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        box.setText("ز");
        search.performClick();
        // A one-letter query marks nothing in row 4, where the full word below does match.
        assertEquals(0, highlights(rowText(list, 4)).length);
        box.setText("زیارت");
        search.performClick();
        // A match selects its row, 4, and the mark moves there from row 1.
        assertEquals(4, list.getSelectedItemPosition());
        assertEquals(1, highlights(rowText(list, 4)).length);
        assertEquals(0, highlights(rowText(list, 1)).length);

        // Text stored with the Persian letter forms is found as well.
        DatabaseHelper.mDataBase.execSQL("INSERT INTO export VALUES (?, ?, ?, ?, ?, ?)",
                new Object[] {701, "-1", "t", "اول<br>متن زیارت", "", "0"});
        // The same intent is reused, so startIndex 30 is still set.
        intent.putExtra("id", "701").putExtra("searchedWord", "زیارت");
        list = Robolectric.buildActivity(ShowTextMEIActivity.class, intent).setup().get().findViewById(R.id.show_text_list);
        assertEquals(1, highlights(rowText(list, 1)).length);
    }

    @Test
    public void seekBarStoresTheFontSizeThatRowsUse() {
        ShowTextMEIActivity viewer = start(ShowTextMEIActivity.class, "id", "2");
        SeekBar seekBar = viewer.findViewById(R.id.change_size_seekbar);
        // The bar runs from 0 to 15 and starts at 5 when no size is stored. Size is 14 plus
        // progress, so 5 gives the default 19 and 10 gives 24.
        assertEquals(15, seekBar.getMax());
        assertEquals(5, seekBar.getProgress());
        seekBar.setProgress(10);
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The size is stored as a string under font_size in the default shared preferences.
        assertEquals("24", PreferenceManager.getDefaultSharedPreferences(viewer).getString("font_size", null));
        Spanned line = rowText((ListView) viewer.findViewById(R.id.show_text_list), 1);
        // Rows read that size back as an absolute size span.
        assertEquals(24, line.getSpans(0, 1, AbsoluteSizeSpan.class)[0].getSize());
    }

    @Test
    public void splitsTheTextIntoLowerCaseRowsAtBrAndImg() {
        // Creating the helper opens the static mDataBase that the insert needs, after Host cleared
        // it.
        new DatabaseHelper(RuntimeEnvironment.getApplication());
        DatabaseHelper.mDataBase.execSQL("INSERT INTO export VALUES (?, ?, ?, ?, ?, ?)", new Object[] {
                700, "-1", "t", "One<BR>two <font color=red>x</font><br><br>three <img src=\"p/Q.png\"><br>last", "", "0"});
        ShowTextMEIActivity viewer = start(ShowTextMEIActivity.class, "id", "700");
        // Tags match in any case and the whole row is lower-cased, image path included. The run of
        // br gives no empty row, and an img tag gets a row of its own apart from the text before
        // it.
        assertArrayEquals(new String[] {"one", "two <font color=red>x</font>", "three", "<img src=\"p/q.png\">", "last"},
                viewer.mJomalat);

        // A record with no body shows one empty row.
        DatabaseHelper.mDataBase.execSQL("INSERT INTO export VALUES (702, '-1', 't', NULL, '', '0')");
        assertArrayEquals(new String[] {""}, start(ShowTextMEIActivity.class, "id", "702").mJomalat);

        // A "<" that no ">" follows ends its row.
        DatabaseHelper.mDataBase.execSQL("INSERT INTO export VALUES (?, ?, ?, ?, ?, ?)", new Object[] {
                703, "-1", "t", "یک < دو<br>سه", "", "0"});
        ListView list = start(ShowTextMEIActivity.class, "id", "703").findViewById(R.id.show_text_list);
        // Row 0 keeps the text before the unclosed <, trailing space included, and drops the rest
        // up to br. Its Persian yeh and kaf come out as the Arabic forms.
        assertEquals("يك ", rowText(list, 0).toString());
        assertEquals("سه", rowText(list, 1).toString());
    }

    @Test
    public void fontTagsBecomeColourSizeAndFaceSpansAndSearchIsHighlighted() {
        // A bare Activity supplies a context for the adapter without starting any app screen.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        ShowTextAdapter adapter = new ShowTextAdapter(context, new String[] {
                "<font color=#ff8800 size=12pt face=bnazaninbd>aa</font>bb",
                "<font color=blue size=+2>x</font><font color=green>y</font><font color=white>w</font>",
                "<font color=red>a<font color=blue>b</font>c</font>",
                "aaaa",
                "<font face=bnazaninbd>a</font><font color=blue size=+2>b</font>"});
        Spanned tagged = (Spanned) ((TextView) adapter.getView(0, null, null).findViewById(R.id.item_text)).getText();
        assertEquals("aabb", tagged.toString());
        // A pt size is taken as given, so 12pt gives 12, and the face attribute adds one typeface
        // span.
        assertStyle(tagged, 0, Color.parseColor("#ff8800"), 12);
        assertEquals(1, tagged.getSpans(0, 1, CustomTypefaceSpan.class).length);
        // Text after the closing tag falls back to black at 19.
        assertStyle(tagged, 2, Color.BLACK, 19);

        Spanned named = (Spanned) ((TextView) adapter.getView(1, null, null).findViewById(R.id.item_text)).getText();
        assertEquals("xyw", named.toString());
        // Named colours work, and the relative size +2 adds to the default 19 to give 21.
        assertStyle(named, 0, Color.BLUE, 21);
        assertStyle(named, 1, Color.GREEN, 19);
        // white gives the default black, unlike blue and green.
        assertStyle(named, 2, Color.BLACK, 19);

        Spanned nested = (Spanned) ((TextView) adapter.getView(2, null, null).findViewById(R.id.item_text)).getText();
        assertEquals("abc", nested.toString());
        assertStyle(nested, 0, Color.RED, 19);
        assertStyle(nested, 1, Color.BLUE, 19);
        // The inner tag applies only to its own text, and the outer red resumes for c.
        assertStyle(nested, 2, Color.RED, 19);

        // A tag takes none of the attributes of a later tag.
        Spanned own = (Spanned) ((TextView) adapter.getView(4, null, null).findViewById(R.id.item_text)).getText();
        assertStyle(own, 0, Color.BLACK, 19);
        // So a stays black at 19 while b is blue at 21.
        assertStyle(own, 1, Color.BLUE, 21);

        // reload sets the searched word. In aaaa the matches do not overlap, so the marks sit at 0
        // and 2, not at 0, 1 and 2.
        adapter.reload("aa");
        Spanned searched = (Spanned) ((TextView) adapter.getView(3, null, null).findViewById(R.id.item_text)).getText();
        BackgroundColorSpan[] marks = highlights(searched);
        assertEquals(2, marks.length);
        assertEquals(Color.YELLOW, marks[0].getBackgroundColor());
        // The order getSpans returns is not relied on, hence min and max.
        assertEquals(0, Math.min(searched.getSpanStart(marks[0]), searched.getSpanStart(marks[1])));
        assertEquals(2, Math.max(searched.getSpanStart(marks[0]), searched.getSpanStart(marks[1])));
    }

    /** Asserts the style of the piece covering the character at the offset; empty pieces are passed over. */
    private static void assertStyle(Spanned text, int at, int color, int size) {
        assertEquals(color, covering(text, at, ForegroundColorSpan.class).getForegroundColor());
        assertEquals(size, covering(text, at, AbsoluteSizeSpan.class).getSize());
    }

    private static <T> T covering(Spanned text, int at, Class<T> kind) {
        // getSpans can return spans that only touch the one-character range at an edge, so each
        // one is checked to really cover the character.
        for (T span : text.getSpans(at, at + 1, kind)) {
            if (text.getSpanStart(span) <= at && at < text.getSpanEnd(span)) {
                return span;
            }
        }
        // With no covering span the assertion fails and names the span kind and offset.
        throw new AssertionError("no " + kind.getSimpleName() + " at " + at);
    }

    private static Spanned rowText(ListView list, int position) {
        // Rows keep their text in item_text, whether the viewer's list built them or an adapter
        // made directly.
        return (Spanned) ((TextView) row(list, position).findViewById(R.id.item_text)).getText();
    }

    private static BackgroundColorSpan[] highlights(Spanned text) {
        return text.getSpans(0, text.length(), BackgroundColorSpan.class);
    }
}
