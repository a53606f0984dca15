/*
 * Checks the list screen for a record's children: its title, and rows that show either the
 * record's image or a default drawable. It also checks which screen each child opens and the
 * recent place written when one opens. Finally, the hidden search box filters children by title
 * while the user types, marks the typed part, and keeps clicks mapped to the filtered rows.
 */
package zalvitro.karimahlebeyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import zalvitro.karimahlebeyt.adapter.DatabaseHelper;

public class FehrestTest extends ScreenTest {

    @Test
    public void listsChildrenWithImagesAndOpensThemStoringTheRecentPlace() {
        FehrestMEIActivity articles = start(FehrestMEIActivity.class, "id", "1");
        assertEquals("مقالات", ((TextView) articles.findViewById(R.id.page_title)).getText().toString());
        ListView list = articles.findViewById(R.id.show_text_list);
        // Record 1 has three children, keyed 11, 12 and 13 in list order.
        assertEquals(3, list.getAdapter().getCount());
        ImageView withImage = row(list, 0).findViewById(R.id.item_image);
        assertEquals(View.VISIBLE, withImage.getVisibility());
        assertTrue(withImage.getBackground() != null);
        ImageView plain = row(list, 1).findViewById(R.id.item_image);
        // getCreatedFromResId reveals the drawable's resource, here the default used when a record
        // names no image.
        assertEquals(R.drawable.item_image_default, shadowOf(plain.getBackground()).getCreatedFromResId());

        click(list, 2);
        // A child that has children of its own opens another list screen rather than a viewer.
        assertOpens(articles, FehrestMEIActivity.class, "id", "13");
        click(list, 0);
        assertOpens(articles, ShowTextMEIActivity.class, "id", "11");
        // The recent place is read back from the database, and column 3 of its row holds the last
        // opened key as text.
        android.database.Cursor place = new DatabaseHelper(articles).getrecentplace();
        place.moveToFirst();
        assertEquals("11", place.getString(3));

        // A row with no image name at all, beside one that has an image, shows the default picture.
        DatabaseHelper.mDataBase.execSQL("UPDATE export SET IMAGE=NULL WHERE KEY=12");
        // A new screen reads the rows again, so the change to record 12 shows up.
        ListView again = start(FehrestMEIActivity.class, "id", "1").findViewById(R.id.show_text_list);
        ImageView none = row(again, 1).findViewById(R.id.item_image);
        assertEquals(R.drawable.item_image_default, shadowOf(none.getBackground()).getCreatedFromResId());
    }

    @Test
    public void searchBoxFiltersChildrenByTypedTitleAndHighlightsIt() {
        FehrestMEIActivity articles = start(FehrestMEIActivity.class, "id", "1");
        EditText box = articles.findViewById(R.id.search_edt);
        assertEquals(View.GONE, box.getVisibility());
        articles.findViewById(R.id.search_btn).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());

        ListView list = articles.findViewById(R.id.show_text_list);
        // Typed with the Persian yeh, stored with the Arabic one.
        box.setText("زیارت");
        // Filtering runs as the text changes, with no button press, and only one child matches.
        assertEquals(1, list.getAdapter().getCount());
        Spanned title = (Spanned) ((TextView) row(list, 0).findViewById(R.id.fehrest_list_text)).getText();
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(Color.BLUE, marks[0].getForegroundColor());
        assertEquals(0, title.getSpanStart(marks[0]));
        // The blue mark covers offsets 0 to 5, the five typed characters at the start of the
        // title.
        assertEquals(5, title.getSpanEnd(marks[0]));
        // Positions follow the filtered rows, so position 0 is now record 12, not 11.
        click(list, 0);
        assertOpens(articles, ShowTextMEIwebActivity.class, "id", "12");

        box.setText("");
        // An empty query brings all three children back.
        assertEquals(3, list.getAdapter().getCount());
    }
}
