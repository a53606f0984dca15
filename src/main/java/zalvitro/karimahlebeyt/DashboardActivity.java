/*
 * Sends the user to one of two dashboard screens, chosen by a stored setting read through Utility,
 * and then finishes itself, so it only routes and never stays on screen.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import zalvitro.karimahlebeyt.adapter.DatabaseHelper;
import zalvitro.karimahlebeyt.adapter.Utility;

public class DashboardActivity extends Activity {
	
	TextView test;
	ListView listView;
	GridView gridView;
	DatabaseHelper databaseHelper;
	
	Context mContext;
	PackageInfo info = null;
	Cursor mCursor ;
	ImageView mSoundImageView;
	boolean mPlaying = true;boolean mSoundState = true;
	boolean isshowweb ;
	String isitem = "";
	    private MediaPlayer mediaPlayer;

	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);    
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        
        Utility u= new Utility(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
        // When getDashboardState() returns true, dashboard1 opens; otherwise dashboard2 opens.
        // Each branch calls finish() so this activity leaves the back stack, and pressing Back on
        // the dashboard exits rather than returning here.
        if (u.getDashboardState()) {
        startActivity(new Intent(getApplicationContext(), dashboard1.class));
        finish();
		}else{
        startActivity(new Intent(getApplicationContext(), dashboard2.class));
        finish();
		}
	}
}
