/*
 * Shows a horizontal strip of gallery pictures, as many as the count extra says. Each tap loads
 * the matching asset into the large showfitimage view on the same screen. Pictures are read from
 * gallery/img (N).jpg, where N is one more than the tapped position.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import zalvitro.karimahlebeyt.adapter.galleryadapter2;

public class gallery2 extends Activity {
    /**
     * These are public and static, so the last picture shown and its number stay reachable from
     * other classes after this activity ends.
     */
    public static Drawable drawable1;
    public static Integer j;

    Button btnwallpaper, btnwallpaper1;
    Context context;
    Gallery horizontalListView;
    InputStream inputStream = null;
    ImageView imgfit, imggfit;
    String numimg;
    Integer imgcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.gallery2);


        // The title uses the BZarBd font from assets/font.
        Typeface iFont = Typeface.createFromAsset(getAssets(), "font/BZarBd.ttf");
        TextView title= findViewById(R.id. page_galery_title);
        title.setTypeface(iFont);

        Intent intent = getIntent();
        String countimg = intent.getStringExtra("count");
        imgcount = Integer.parseInt(countimg);  ///gallery count on assetes

        imgfit = findViewById(R.id.showfitimage);

        horizontalListView = findViewById(R.id.gridviewdashboard2);

        galleryadapter2 Galleryadapter = new galleryadapter2(gallery2.this, imgcount);
        horizontalListView.setAdapter(Galleryadapter);

        horizontalListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Tapping position 2 sets j to 3 and loads gallery/img (3).jpg.
                j = position + 1;
                numimg = Integer.toString(j);
                try {
                    AssetManager assetManager = getAssets();
                    inputStream = assetManager.open("gallery/img (" + numimg + ").jpg");
                    drawable1 = Drawable.createFromStream(inputStream, null);
                    inputStream.close();
                    imgfit.setImageDrawable(drawable1);
                } catch (IOException ex) {
                    // On failure the large view keeps the picture it showed before.
                    System.out.println("Error for image loading with name");
                }

            }
        });
    }
}
