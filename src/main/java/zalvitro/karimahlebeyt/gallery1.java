/*
 * Shows a grid of gallery thumbnails and opens fullscreen for the tapped one. The number of
 * pictures arrives as the text extra count, and galleryadapter receives it as the number of cells.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.InputStream;

import zalvitro.karimahlebeyt.adapter.galleryadapter;

public class gallery1 extends Activity {
    Button btnwallpaper;
    Context context;
    GridView gridView;
    InputStream inputStream = null;
    AssetManager assetManager;
    ImageView imgfit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.gallery1);

        Intent intent = getIntent();
        String countimg = intent.getStringExtra("count");
        // A missing or non-numeric count makes parseInt throw.
        Integer imgcount = Integer.parseInt(countimg);

        gridView = findViewById(R.id.gridviewdashboard1);
        imgfit = findViewById(R.id.fullimg);


        galleryadapter galleryadapter = new galleryadapter(
                gallery1.this, imgcount);
        gridView.setAdapter(galleryadapter);

        gridView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Picture files are numbered from 1, so position 0 passes "1" and fullscreen opens
                // img (1).jpg.
                String mgall = Integer.toString(position + 1);

                startActivity(new Intent(getApplicationContext(),
                        fullscreen.class).putExtra("position", mgall));
            }
        });
    }


}
