/*
 * Checks the database helper against the database shipped with the app. The first helper copies it
 * into the app's databases folder and queries read from that copy. Writes made through one helper
 * are seen by a later one, which shows the copy is not replaced when a helper is built again.
 */
package zalvitro.karimahlebeyt.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import zalvitro.karimahlebeyt.Host;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installApp() {
        Host.install();
    }

    @Test
    public void copiesTheShippedDatabaseOnFirstUseAndQueriesIt() {
        File copy = new File(Environment.getDataDirectory(), "data/zalvitro.karimahlebeyt/databases/zalvitro.db");
        // The copy is absent until a helper is constructed, so the constructor is what makes it.
        assertFalse(copy.exists());
        DatabaseHelper db = new DatabaseHelper(context);
        assertTrue(copy.exists());
        assertEquals(6, db.getDashboardItems().getCount());
        assertEquals(3, db.getChildsOfParent(1).getCount());
        assertEquals("درباره حرم", first(db.getRecord(2)).getString(2));
        assertEquals(1, db.getGallery().getCount());
        // Typed with Persian yeh, stored with Arabic yeh.
        assertEquals(5, db.search("زیارت").getCount());
        // find is given an already normalized term and a column name; the first row it returns has
        // 12 in column 0.
        assertEquals("12", first(db.find(Utility.normalizeString("زیارت"), "TEXT", 1)).getString(0));
        assertEquals(0, db.GetDays().getCount());
    }

    @Test
    public void updatesReachTheCopyAndACopyIsNotMadeAgain() {
        DatabaseHelper db = new DatabaseHelper(context);
        db.open();
        db.uprecentplace("12", "1");
        db.upsmsstate();
        db.AddItem(2, "متن تازه");

        DatabaseHelper again = new DatabaseHelper(context);
        Cursor place = first(again.getrecentplace());
        assertEquals("12", place.getString(3));
        assertEquals("1", place.getString(5));
        // upsmsstate left the text "false" in column 2 of the first SMS row.
        assertEquals("false", first(again.getSmsItems()).getString(2));
        assertEquals("متن تازه", first(again.GetItems("2")).getString(2));
        // Item 1 keeps its text, so AddItem changed only item 2.
        assertEquals("روز اول", first(again.GetItems("1")).getString(2));
    }

    /**
     * Fails the test on an empty cursor, and otherwise leaves the cursor on its first row for
     * reading.
     */
    private static Cursor first(Cursor cursor) {
        assertTrue(cursor.moveToFirst());
        return cursor;
    }
}
