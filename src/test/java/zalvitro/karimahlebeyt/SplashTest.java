/*
 * Checks the splash screen. It plays raw/sound in a loop from the start, and the sound button
 * pauses and resumes it while switching between the mute and play icons. Tapping the screen opens
 * the router and finishes the splash.
 */
package zalvitro.karimahlebeyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class SplashTest extends ScreenTest {

    @Test
    public void playsSoundTogglesItAndOpensTheDashboard() {
        SplashScreenMEIActivity splash = start(SplashScreenMEIActivity.class);
        // The player sits in the private mediaPlayer field and is read by reflection. The media
        // info set in Host lets it reach the playing state.
        MediaPlayer player = ReflectionHelpers.getField(splash, "mediaPlayer");
        assertEquals(R.raw.sound, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        ImageView sound = splash.findViewById(R.id.sound_btn);
        sound.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.btn_sound_mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.btn_sound_play, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // A tap anywhere on the root splash view opens the router, and the splash then finishes.
        splash.findViewById(R.id.splash).performClick();
        assertOpens(splash, DashboardActivity.class);
        assertTrue(splash.isFinishing());
    }
}
