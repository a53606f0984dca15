/*
 * Shows the fixed nothing layout in portrait without a title bar, with its page_title text set in
 * the BZarBd font from the assets.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class nothing extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar has to be removed before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.nothing);

        Typeface iFont = Typeface.createFromAsset(getAssets(), "font/BZarBd.ttf");
        TextView title= findViewById(R.id. page_title);
        title.setTypeface(iFont);
    }
}
