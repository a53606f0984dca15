/*
 * Drives the routing screen and both dashboards, a list and a grid, which show the same seven
 * rows. Rows 0 to 4 are records keyed 1 to 5, row 5 is the recent place and row 6 is search. Each
 * record row opens the screen its kind needs, with the key as a string extra. The recent-place row
 * depends on what was last opened from a list screen. That test therefore runs several screens in
 * order and relies on the stored place lasting between them within one test.
 */
package zalvitro.karimahlebeyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class DashboardTest extends ScreenTest {

    @Test
    public void routerOpensTheDashboardTheSettingsChooseAndFinishes() {
        DashboardActivity router = start(DashboardActivity.class);
        // The router starts dashboard1 and then finishes itself.
        assertOpens(router, dashboard1.class);
        assertTrue(router.isFinishing());
    }

    @Test
    public void listDashboardShowsRootTitlesThenSearch() {
        dashboard1 dashboard = start(dashboard1.class);
        ListView list = dashboard.findViewById(R.id.list_dashboard);
        // Seven rows: five records, then the recent-place row at 5 and the search row at 6.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("مقالات", text(row(list, 0), R.id.item_dashboard_img));
        assertEquals(dashboard.getString(R.string.search), text(row(list, 6), R.id.item_dashboard_img));
        click(list, 0);
        // Record 1 has children, so it opens as a list screen, and the id extra is its key as
        // text.
        assertOpens(dashboard, FehrestMEIActivity.class, "id", "1");
    }

    @Test
    public void gridDashboardShowsTheSameRows() {
        dashboard2 dashboard = start(dashboard2.class);
        GridView grid = dashboard.findViewById(R.id.list_dashboard);
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals("درباره حرم", text(row(grid, 1), R.id.item_dashboard2_img));
        click(grid, 1);
        assertOpens(dashboard, ShowTextMEIActivity.class, "id", "2");
    }

    @Test
    public void bothDashboardsRouteEachKindOfRowAndTheLastToSearch() {
        for (Class<? extends Activity> screen : dashboards()) {
            Activity dashboard = start(screen);
            AdapterView<?> list = dashboard.findViewById(R.id.list_dashboard);
            click(list, 2);
            // Rows 2, 3 and 4 each open a different screen kind. The gallery gets a count extra in
            // place of an id.
            assertOpens(dashboard, ShowTextMEIwebActivity.class, "id", "3");
            click(list, 3);
            assertOpens(dashboard, gallery1.class, "count", "3");
            click(list, 4);
            assertOpens(dashboard, Showlibrary.class, "id", "5");
            click(list, 6);
            assertOpens(dashboard, SearchActivity.class);
        }
    }

    @Test
    public void recentPlaceOpensNothingUntilATextIsReadFromAList() {
        for (Class<? extends Activity> screen : dashboards()) {
            Activity dashboard = start(screen);
            click((AdapterView<?>) dashboard.findViewById(R.id.list_dashboard), 5);
            // After a fresh install no place is stored, so the recent row opens the empty page.
            assertOpens(dashboard, nothing.class);
        }
        FehrestMEIActivity articles = start(FehrestMEIActivity.class, "id", "1");
        click((AdapterView<?>) articles.findViewById(R.id.show_text_list), 1);
        // Opening a child from the list stores it as the recent place, and both dashboards then
        // reopen that child with the same screen kind.
        assertOpens(articles, ShowTextMEIwebActivity.class, "id", "12");
        for (Class<? extends Activity> screen : dashboards()) {
            Activity dashboard = start(screen);
            click((AdapterView<?>) dashboard.findViewById(R.id.list_dashboard), 5);
            assertOpens(dashboard, ShowTextMEIwebActivity.class, "id", "12");
        }
        // Opening another child overwrites the stored place. Record 11 then reopens in the plain
        // viewer, not the web one, which shows the screen kind is stored along with the key.
        click((AdapterView<?>) articles.findViewById(R.id.show_text_list), 0);
        dashboard2 dashboard = start(dashboard2.class);
        click((AdapterView<?>) dashboard.findViewById(R.id.list_dashboard), 5);
        assertOpens(dashboard, ShowTextMEIActivity.class, "id", "11");
    }

    @Test
    public void menuOpensTheContactScreenWithItsTitle() {
        for (Class<? extends Activity> screen : dashboards()) {
            Activity dashboard = start(screen);
            // clickMenuItem returns true only when the activity handled the item.
            assertTrue(shadowOf(dashboard).clickMenuItem(R.id.menu_ertebat));
            assertOpens(dashboard, ErtebatActivity.class, "title", dashboard.getString(R.string.ertebat));
        }
    }

    @Test
    public void emptyPageShowsItsTitle() {
        nothing page = start(nothing.class);
        assertEquals(page.getString(R.string.app_name), ((TextView) page.findViewById(R.id.page_title)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity>[] dashboards() {
        return new Class[] {dashboard1.class, dashboard2.class};
    }
}
