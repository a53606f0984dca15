/*
 * Checks how the adapter turns stored text rows into styled TextViews. Rows are built in a
 * MatrixCursor with every character shifted up by 500, so the text shown proves the adapter shifts
 * it back. A recognised two-letter prefix is then dropped and sets the alignment and colour.
 */
package zalvitro.karimahlebeyt.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zalvitro.karimahlebeyt.R;

@RunWith(RobolectricTestRunner.class)
public class FadakCursorAdapterTest {

    /** Binds rows whose column 2 holds the given texts stored 500 code points up. */
    private static TextView[] bind(String... texts) {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "KEY", "TEXT"});
        // Row i gets both _id and KEY equal to i, so positions and ids line up.
        for (int i = 0; i < texts.length; i++) {
            StringBuilder stored = new StringBuilder();
            for (char c : texts[i].toCharArray()) {
                // For example 'A' (65) is stored as char 565.
                stored.append((char) (c + 500));
            }
            cursor.addRow(new Object[] {i, i, stored});
        }
        FadakCursorAdapter adapter = new FadakCursorAdapter(context, R.layout.item_show_text, cursor,
                new String[] {"TEXT"}, new int[] {R.id.item_text}, 0);
        TextView[] rows = new TextView[texts.length];
        for (int i = 0; i < texts.length; i++) {
            // getView gets no view to reuse and no parent, so each row is inflated fresh from
            // item_show_text.
            rows[i] = adapter.getView(i, null, null).findViewById(R.id.item_text);
        }
        return rows;
    }

    @Test
    public void bindsTheStoredTextWithItsPrefixStyle() {
        TextView row = bind("bcسلام")[0];
        assertEquals("سلام", row.getText().toString());
        // Masking keeps only the horizontal part of the gravity and ignores any vertical bits.
        assertEquals(Gravity.CENTER_HORIZONTAL, row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Color.BLUE, row.getCurrentTextColor());
    }

    @Test
    public void eachPrefixSetsAlignmentAndColourAndOtherTextShowsWhole() {
        // The second letter r or l picks right or left and c centres, while a first letter b or s
        // gives blue and c gives black. xy is not a prefix, so it stays in the text, which is then
        // right-aligned and black.
        TextView[] rows = bind("brA", "blB", "scC", "srD", "ccE", "xyF");
        int[] gravity = {Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT,
                Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
        int[] color = {Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE, Color.BLACK, Color.BLACK};
        String[] shown = {"A", "B", "C", "D", "E", "xyF"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], rows[i].getText().toString());
            assertEquals(shown[i], gravity[i], rows[i].getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            assertEquals(shown[i], color[i], rows[i].getCurrentTextColor());
        }
    }
}
