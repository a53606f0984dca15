/*
 * Checks both gallery screens, which show numbered images up to the count extra. One is a
 * thumbnail grid whose tap opens a full-screen view. The other is a strip whose tapped image is
 * shown large on the same screen.
 */
package zalvitro.karimahlebeyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class GalleryTest extends ScreenTest {

    @Test
    public void thumbnailGridOpensTheTappedImageFullScreen() {
        gallery1 gallery = start(gallery1.class, "count", "3");
        GridView grid = gallery.findViewById(R.id.gridviewdashboard1);
        assertEquals(3, grid.getAdapter().getCount());
        assertNotNull(((ImageView) row(grid, 2).findViewById(R.id.image_gallery1)).getDrawable());
        click(grid, 1);
        // Grid positions start at 0 and image numbers at 1, so position 1 asks for image 2, passed
        // as a string.
        assertOpens(gallery, fullscreen.class, "position", "2");
    }

    @Test
    public void fullScreenShowsTheNumberedImageAndNothingForAMissingOne() {
        fullscreen shown = start(fullscreen.class, "position", "2");
        assertNotNull(((ImageView) shown.findViewById(R.id.fullimg)).getDrawable());
        fullscreen missing = start(fullscreen.class, "position", "9");
        // There is no ninth image, so the view is left with no drawable and the screen still
        // starts.
        assertNull(((ImageView) missing.findViewById(R.id.fullimg)).getDrawable());
    }

    @Test
    public void stripShowsTheTappedImageLarge() {
        gallery2 gallery = start(gallery2.class, "count", "3");
        assertEquals(gallery.getString(R.string.tasavir), ((TextView) gallery.findViewById(R.id.page_galery_title)).getText().toString());
        Gallery strip = gallery.findViewById(R.id.gridviewdashboard2);
        assertEquals(3, strip.getAdapter().getCount());
        ImageView large = gallery.findViewById(R.id.showfitimage);
        assertNull(large.getDrawable());
        click(strip, 2);
        assertNotNull(large.getDrawable());
        // The static j keeps the 1-based number of the last tapped image, 3 for position 2, and it
        // outlives the screen instance.
        assertEquals(Integer.valueOf(3), gallery2.j);
    }
}
