/*
 * Main menu list built from the dashboard rows in the database, routing each tap by the row's
 * columns. Column 3 may name "gallery", which opens gallery2 or gallery1 by the stored gallery
 * setting with column 4 as the count, or "library", which opens Showlibrary. Otherwise a row with
 * children opens FehrestMEIActivity, and a leaf opens the web or plain text viewer according to
 * column 5. When the search setting is on, the last list row opens SearchActivity instead. The
 * database is opened in onCreate and closed, along with the list cursor, in onDestroy.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import zalvitro.karimahlebeyt.adapter.DatabaseHelper;
import zalvitro.karimahlebeyt.adapter.Utility;
import zalvitro.karimahlebeyt.adapter.dashboardadapter1;

public class dashboard1 extends Activity {

	ListView listView;
	Cursor mCursor;
	String isitem;
	DashboardActivity dashboardActivity = new DashboardActivity();
	DatabaseHelper databaseHelper;
	boolean isshowweb;
	ImageView mSoundImageView;
	boolean mPlaying = true;
	boolean mSoundState = true;
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// removing title bar
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.dashboard1);

		listView = findViewById(R.id.list_dashboard);
		new Utility(this);

		databaseHelper = new DatabaseHelper(getBaseContext());
		// Opened once here and kept open until onDestroy, because the click handler queries it on
		// every tap.
		databaseHelper.open();

		mCursor = databaseHelper.getDashboardItems();


		dashboardadapter1 listAdapter = new dashboardadapter1(this, mCursor);


		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Utility utility = new Utility(dashboard1.this);
				// When the search setting is on, the last list row is not a cursor row. With 6
				// rows, positions 0 to 4 are looked up in the cursor and position 5 opens
				// SearchActivity.
				int searchAmount = utility.getSearchInContentsState() ? 1 : 0;

				if (position < listView.getCount()- searchAmount) {
					mCursor.moveToPosition(position);

					// A missing or empty column 3 becomes "", which matches neither "gallery" nor
					// "library" and falls through to the child check.
					if (mCursor.getString(3) != null && !(mCursor.getString(3).equals("")))
					{						isitem =mCursor.getString(3).trim();					}
					else{
						isitem="";}					
					

					// Only the exact string "1" selects ShowTextMEIwebActivity. Any other value
					// picks ShowTextMEIActivity.
					if (mCursor.getString(5)!=null && !(mCursor.getString(5).equals("")) && (mCursor
							.getString(5).equals("1")))
						isshowweb = true;
					else 
						isshowweb=false;
					String recordID = mCursor.getString(0);


					Cursor tempCursor;
					// Queried for every cursor row, gallery and library rows included, and closed
					// at the end of this branch. Only its row count is used.
					tempCursor = databaseHelper.getChildsOfParent(Integer
							.parseInt(recordID));

					
					if ( !(isitem.equals("")) && isitem.equals("gallery")) {
						// Column 4 is passed as a string, so gallery rows must fill it in.
						String countimg =mCursor.getString(4).trim();
						if (utility.getGalleryState()){
							startActivity(new Intent(getApplicationContext(),gallery2.class)
							.putExtra("count", countimg));
							}
						else{

							startActivity(new Intent(getApplicationContext(),gallery1.class)
							.putExtra("count", countimg));
						}
						
					} else if ( !(isitem.equals("")) && isitem.equals("library")) {
						startActivity(new Intent(getApplicationContext(),Showlibrary.class)
						.putExtra("id", recordID));
					}
					else  if (tempCursor.getCount() > 0) {
					startActivity(new Intent(getApplicationContext(),FehrestMEIActivity.class)
	                .putExtra("id", recordID));
					} 
					else {
						if (isshowweb){
							// For this record id, the viewer gets the id stored in column 3
							// instead of the row's own id. A column 3 of "0" opens the nothing
							// activity instead.
							if (recordID.equals("888888888")){								
								if (!(mCursor.getString(3).trim().equals("0")))
									startActivity(new Intent(getApplicationContext(),ShowTextMEIwebActivity.class)
				                .putExtra("id", mCursor.getString(3).trim()));									
								else{									
									startActivity(new Intent(getApplicationContext(),nothing.class));	
								}
								  
							}else{
								startActivity(new Intent(getApplicationContext(),ShowTextMEIwebActivity.class)
				                .putExtra("id", recordID));
							}
						}
						else {
							// Same redirect as in the web branch, here for the plain text viewer.
							if (recordID.equals("888888888")){								
								if (!(mCursor.getString(3).trim().equals("0")))
									startActivity(new Intent(getApplicationContext(),ShowTextMEIActivity.class)
				                .putExtra("id", mCursor.getString(3).trim()));									
								else{									
									startActivity(new Intent(getApplicationContext(),nothing.class));	
								}
								  
							}else{
								startActivity(new Intent(getApplicationContext(),ShowTextMEIActivity.class)
				                .putExtra("id", recordID));
							}
						}
						
					}

					tempCursor.close();
				}else{
					startActivity(new Intent(getApplicationContext(),SearchActivity.class));
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the database helper that produced it.
		mCursor.close();
		databaseHelper.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The contact screen is reached only from this menu.
		if (item.getItemId() == R.id.menu_ertebat) {
			// Passes the R.string.ertebat text as the "title" extra.
			startActivity(new Intent(getApplicationContext(), ErtebatActivity.class)
					.putExtra("title", getString(R.string.ertebat)));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
