/*
 * Checks the search screen over the whole database: one snippet per occurrence of the word, each
 * marked, and a tap opens the record at that match. The second test sets the search word and
 * cursor fields to a hand-made MatrixCursor and calls getFinds directly. That way window sizes and
 * offsets can be checked on exact text without the database.
 */
package zalvitro.karimahlebeyt;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.MatrixCursor;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class SearchTest extends ScreenTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void listsOneHighlightedSnippetPerMatchAndOpensItsRecord() {
        SearchActivity search = start(SearchActivity.class);
        EditText box = search.findViewById(R.id.search_all_edt);
        ListView results = search.findViewById(R.id.result_searches_list);
        box.setText("زیارت");
        search.findViewById(R.id.search_all_btn).performClick();
        // 11 once, 12 twice, 131 twice, 2 once, 511 once.
        assertEquals(7, results.getAdapter().getCount());
        Spanned snippet = (Spanned) results.getAdapter().getItem(0);
        assertEquals(1, snippet.getSpans(0, snippet.length(), BackgroundColorSpan.class).length);
        // With no stored size, a third of the way from 14dp to 29dp: 38 pixels at twice the density.
        assertEquals(38f, ((TextView) row(results, 0).findViewById(R.id.item_search)).getTextSize(), 0.01f);
        click(results, 4);
        Intent open = assertOpens(search, ShowTextMEIActivity.class, "id", "131", "searchedWord", "زیارت");
        // startIndex gives where the match sits in the record's text, 36 here, so the viewer can
        // jump to it.
        assertEquals(36, open.getIntExtra("startIndex", -1));
        click(results, 2);
        assertOpens(search, ShowTextMEIwebActivity.class, "id", "12", "searchedWord", "زیارت");

        box.setText("زی");
        search.findViewById(R.id.search_all_btn).performClick();
        // A two-letter part of the same word gives an empty list.
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void snippetsAreWindowsAroundEachMatchMappedBackToTheirRecords() {
        SearchActivity search = start(SearchActivity.class);
        MatrixCursor found = new MatrixCursor(new String[] {"KEY", "PARENT", "TEXT", "DSC", "IMAGE", "SHOWTYPE"});
        // Record 7 is 120 x's, the match and 100 y's. Record 8 has no match. Record 9 matches
        // twice around a bold tag.
        found.addRow(new Object[] {"7", "0", "t", "x".repeat(120) + "abc" + "y".repeat(100), "", "1"});
        found.addRow(new Object[] {"8", "0", "t", "<b>no match</b>", "", "0"});
        found.addRow(new Object[] {"9", "0", "t", "abc <b>def</b> abc", "", "0"});
        search.mFindedText = "abc";
        search.mcursor = found;
        Spanned[] snippets = search.getFinds(found);

        assertEquals(3, snippets.length);
        // The window keeps 49 characters before and 50 after the match, and "... " marks each cut
        // end. The match therefore starts at 4 + 49 = 53.
        assertEquals("... " + "x".repeat(49) + "abc" + "y".repeat(50) + " ...", snippets[0].toString());
        assertEquals(53, snippets[0].getSpanStart(snippets[0].getSpans(0, snippets[0].length(), BackgroundColorSpan.class)[0]));
        // Record 8 gives no snippet and record 9 gives one per match, so snippets 1 and 2 both
        // come from record 9. They show its text whole, tags removed, with both occurrences
        // marked.
        assertEquals("abc def abc", snippets[1].toString());
        assertEquals(2, snippets[1].getSpans(0, snippets[1].length(), BackgroundColorSpan.class).length);
        assertEquals(2, snippets[2].getSpans(0, snippets[2].length(), BackgroundColorSpan.class).length);

        ListView results = search.findViewById(R.id.result_searches_list);
        // Loading the same snippets into the adapter lets clicks be tested. Positions map to
        // records in per-match order, not by cursor row.
        search.mSearchAdapter.reload(search.getFinds(found));
        click(results, 0);
        // Show type 1 opens the web viewer and show type 0 the plain one.
        assertOpens(search, ShowTextMEIwebActivity.class, "id", "7", "searchedWord", "abc");
        click(results, 2);
        Intent open = assertOpens(search, ShowTextMEIActivity.class, "id", "9");
        // Snippet 2 is the second match in record 9. In the tag-free text abc def abc it starts at
        // 8, not at 15 where it sits in the raw text.
        assertEquals(8, open.getIntExtra("startIndex", -1));
    }
}
