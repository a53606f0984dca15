/*
 * Clears the copied database files and the static open database before each start, so
 * DatabaseHelper copies its file afresh.
 */
package zalvitro.karimahlebeyt;

import android.os.Environment;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import zalvitro.karimahlebeyt.adapter.DatabaseHelper;

/**
 * The host's part of a start, as a device gives it to a freshly installed app: its data folder
 * (under $ANDROID_DATA) with no database copied yet, and a media player that can play raw/sound.
 */
public final class Host {
    private Host() {
    }

    public static void install() {
        File appData = new File(Environment.getDataDirectory(), "data/zalvitro.karimahlebeyt");
        File[] databases = new File(appData, "databases").listFiles();
        // listFiles returns null when the folder does not exist yet, as on a first run.
        if (databases != null) {
            for (File f : databases) {
                f.delete();
            }
        }
        appData.mkdirs();
        // The open database is static, so without this it would outlive its deleted file across
        // tests in one run.
        DatabaseHelper.mDataBase = null;
        // Every media source reports a 1000 ms length and no preparation delay, so the player can
        // prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
