/*
 * Shows the children of the record named by the "id" extra in a grid and routes each tap. A tapped
 * row that has children of its own opens FehrestMEIActivity. A leaf opens ShowTextMEIwebActivity
 * when column 5 is "1" and ShowTextMEIActivity otherwise, and each is given the row's id from
 * column 0. The grid's cursor stays open for the click handler and is closed in onDestroy.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import zalvitro.karimahlebeyt.adapter.DatabaseHelper;
import zalvitro.karimahlebeyt.adapter.libraryadapter;

public class Showlibrary extends Activity {
	DatabaseHelper databaseHelper;
	Cursor mcursor;
	GridView gridView;
	boolean isshowweb;
	TextView imgbook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// removing title bar
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.library);

		databaseHelper = new DatabaseHelper(getBaseContext());
		String sid = getIntent().getStringExtra("id");
		// Throws NumberFormatException when the extra is missing or not numeric.
		Integer id = Integer.parseInt(sid);
		mcursor = databaseHelper.getChildsOfParent(id);
		gridView = findViewById(R.id.libraryadapter);
		imgbook=findViewById(R.id.library_book_image);

		libraryadapter mAdapter1 = new libraryadapter(this, mcursor);
		gridView.setAdapter(mAdapter1);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Grid positions map one to one onto cursor rows.
				mcursor.moveToPosition(position);
				
				// Only the exact string "1" selects the web viewer. Null, empty or any other value
				// picks the plain one.
				if (mcursor.getString(5)!=null && !(mcursor.getString(5).equals("")) && (mcursor
						.getString(5).equals("1")))
					isshowweb = true;
				else 
					isshowweb=false;
				String recordID = mcursor.getString(0);
				Cursor tempCursor;
				// Only this cursor's row count is used, and it is closed after the next activity
				// starts.
				tempCursor = databaseHelper.getChildsOfParent(Integer
						.parseInt(recordID));
				if (tempCursor.getCount() > 0) {
					startActivity(new Intent(getApplicationContext(),FehrestMEIActivity.class)
	                .putExtra("id", recordID));
				} else {
					if (isshowweb){
						startActivity(new Intent(getApplicationContext(),ShowTextMEIwebActivity.class)
		                .putExtra("id", recordID));}
					else{
						startActivity(new Intent(getApplicationContext(),ShowTextMEIActivity.class)
		                .putExtra("id", recordID));}
					
				}
				tempCursor.close();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mcursor.close();
	}

}
