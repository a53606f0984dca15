/*
 * Checks the settings reader and the search-text normaliser. Each flag comes from the settings
 * shipped with the app, where only the gallery flag is off, and Persian letters are mapped to
 * their Arabic forms.
 */
package zalvitro.karimahlebeyt.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void readsEachFlagFromItsLineOfTheShippedSettings() {
        Utility settings = new Utility(RuntimeEnvironment.getApplication());
        assertTrue(settings.getSoundState());
        assertTrue(settings.getSearchInContentsState());
        assertTrue(settings.getSearchInListState());
        assertTrue(settings.getSearchInContentState());
        assertTrue(settings.getDashboardState());
        assertFalse(settings.getGalleryState());
        assertTrue(settings.getTextState());
        assertTrue(settings.getSmsState());
    }

    @Test
    public void normalizesPersianYehAndKehehToTheArabicForms() {
        // U+06CC yeh and U+06A9 keheh become U+064A and U+0643; the space and alef pass through.
        assertEquals("\u064a\u0643 \u0627", Utility.normalizeString("\u06cc\u06a9 \u0627"));
        // Text already in Arabic forms comes back unchanged.
        assertEquals("\u064a\u0643", Utility.normalizeString("\u064a\u0643"));
    }
}
