/*
 * Shows one gallery picture full screen, loaded from assets as gallery/img (N).jpg where N is the
 * position extra, so position 3 loads gallery/img (3).jpg.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class fullscreen extends Activity {
    ImageView imgfit;
    String mPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fullscreen);

        imgfit = findViewById(R.id.fullimg);
        mPosition = getIntent().getStringExtra("position");

        try {
            AssetManager assetManager = getAssets();
            InputStream in = assetManager.open("gallery/img (" + mPosition + ").jpg");
            Drawable d = Drawable.createFromStream(in, null);
            in.close();
            imgfit.setImageDrawable(d);
        } catch (IOException ex) {
            // If the asset is missing, only a message is printed and the image view keeps what the
            // layout gave it.
            System.out.println("Error for image loading with name");
        }
    }
}
