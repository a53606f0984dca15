/*
 * Checks the library grid for record 5: three books, each opening a list, a plain viewer or a web
 * viewer, with the book's key as the id.
 */
package zalvitro.karimahlebeyt;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import org.junit.Test;

public class LibraryTest extends ScreenTest {

    @Test
    public void gridOfBooksOpensAListOrATextViewer() {
        Showlibrary library = start(Showlibrary.class, "id", "5");
        GridView grid = library.findViewById(R.id.libraryadapter);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("كتاب احاديث", text(row(grid, 0), R.id.library_book_image));
        click(grid, 0);
        assertOpens(library, FehrestMEIActivity.class, "id", "51");
        click(grid, 1);
        assertOpens(library, ShowTextMEIActivity.class, "id", "52");
        click(grid, 2);
        assertOpens(library, ShowTextMEIwebActivity.class, "id", "53");
    }
}
