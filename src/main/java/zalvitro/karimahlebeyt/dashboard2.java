/*
 * Shows the top-level export rows in a grid and sends a tap to the screen that fits the tapped
 * row. The cursor from getDashboardItems stays open for the activity's life and is read at the
 * tapped position. Column 3 names a special kind such as gallery or library, and column 5 equal to
 * 1 selects the web text viewer. A row with children opens the list screen instead of a text. When
 * the search-in-contents setting is on, the last cell opens search instead of a row.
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
import android.widget.GridView;
import android.widget.ImageView;

import zalvitro.karimahlebeyt.adapter.DatabaseHelper;
import zalvitro.karimahlebeyt.adapter.Utility;
import zalvitro.karimahlebeyt.adapter.dashboardadapter2;

public class dashboard2 extends Activity {


    GridView gridView;
    Cursor mCursor;
    DatabaseHelper databaseHelper;
    String isitem;
    boolean isshowweb;


    boolean mPlaying = true;
    private MediaPlayer mediaPlayer;
    boolean mSoundState = true;
    ImageView mSoundImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        new Utility(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.dashboard2);

        gridView = findViewById(R.id.list_dashboard);
        // Building the helper copies or opens the bundled database before the first query below.
        databaseHelper = new DatabaseHelper(getBaseContext());

        mCursor = databaseHelper.getDashboardItems();
        dashboardadapter2 listAdapter = new dashboardadapter2(dashboard2.this, mCursor);
        gridView.setAdapter(listAdapter);

        gridView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Utility tmpUtility = new Utility(dashboard2.this);
                // With search enabled the last cell counts as search: in a grid of 8 cells,
                // positions 0 to 6 go to rows and position 7 goes to SearchActivity.
                int searchAmount = (tmpUtility.getSearchInContentsState()) ? 1 : 0;

                if (position < (gridView.getCount() - searchAmount)) { //If not search!
                    mCursor.moveToPosition(position);
                    if (mCursor.getString(3) != null && !mCursor.getString(3).equals("")) {
                        // Column 3 is trimmed or replaced with an empty string, so the equals
                        // checks below never see null.
                        isitem = mCursor.getString(3).trim();
                    } else {
                        isitem = "";
                    }
                    // Only the exact text 1 in column 5 picks the web viewer.
                    if (mCursor.getString(5) != null && !mCursor.getString(5).equals("")
                            && mCursor.getString(5).equals("1")) {
                        isshowweb = true;
                    } else {
                        isshowweb = false;
                    }


                    final String recordID = mCursor.getString(0);
                    // recordID has to parse as an int. The child cursor decides between the list
                    // screen and a text screen, and it is closed after routing.
                    Cursor tmpCursor = databaseHelper.getChildsOfParent(Integer.parseInt(recordID));


                    if (mCursor.getString(5) != null && !isitem.equals("") && isitem.equals("gallery")) {
                        // Column 4 of a gallery row holds the image count, which is handed to the
                        // gallery screens as text.
                        String countimg = mCursor.getString(4).trim();
                        // The gallery setting chooses the strip-and-preview screen gallery2 over
                        // the grid screen gallery1.
                        if (tmpUtility.getGalleryState()) {
                            startActivity(new Intent(getApplicationContext(),
                                    gallery2.class).putExtra("count", countimg));
                        } else {
                            startActivity(new Intent(getApplicationContext(),
                                    gallery1.class).putExtra("count", countimg));
                        }
                    } else if (!isitem.equals("") && isitem.equals("library")) {
                        startActivity(new Intent(getApplicationContext(),
                                Showlibrary.class).putExtra("id", recordID));
                    } else {
                        // Child rows take precedence over showing a text, but only after the
                        // gallery and library checks.
                        if (tmpCursor.getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(),
                                    FehrestMEIActivity.class).putExtra("id", recordID));
                        } else if (recordID.equals("888888888") && mCursor.getString(3).trim().equals("0")) {
                            // No text has been read yet, so there is no recent place to open.
                            startActivity(new Intent(getApplicationContext(), nothing.class));
                        } else {
                            if (isshowweb) {
                                // For row 888888888, column 3 holds the id of the text to open,
                                // which is used in place of the row's own id.
                                if (recordID.equals("888888888")) {
                                    startActivity(new Intent(getApplicationContext(),
                                            ShowTextMEIwebActivity.class).putExtra("id", mCursor.getString(3).trim()));
                                } else {
                                    startActivity(new Intent(getApplicationContext(),
                                            ShowTextMEIwebActivity.class).putExtra("id", recordID));
                                }
                            } else {
                                if (recordID.equals("888888888")) {
                                    startActivity(new Intent(getApplicationContext(),
                                            ShowTextMEIActivity.class).putExtra("id", mCursor.getString(3).trim()));
                                } else {
                                    startActivity(new Intent(getApplicationContext(),
                                            ShowTextMEIActivity.class).putExtra("id", recordID));
                                }
                            }
                        }
                    }
                    tmpCursor.close();
                } else { //If search!
                    startActivity(new Intent(getApplicationContext(), SearchActivity.class));
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the grid's cursor, which the click listener has been reading until now.
        mCursor.close();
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
            startActivity(new Intent(getApplicationContext(), ErtebatActivity.class)
                    .putExtra("title", getString(R.string.ertebat)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
