/*
 * Lists the child records of the database record whose id arrives in the "id" extra, and uses that
 * record's trimmed third column as the title. A search field can replace the list with matches
 * from DatabaseHelper.find. Tapping a child that has its own children opens another instance of
 * this activity. Tapping a leaf calls uprecentplace and opens either the web or the plain text
 * viewer. mCursor is shared by the adapter, the search watcher and the click handler. The
 * DatabaseHelper opened in onCreate is closed with mCursor in onDestroy.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import zalvitro.karimahlebeyt.adapter.DatabaseHelper;
import zalvitro.karimahlebeyt.adapter.FehrestAdapter;
import zalvitro.karimahlebeyt.adapter.Utility;

public class FehrestMEIActivity extends Activity {
	
	Cursor mCursor,mCursor2 ,cursor ;String mID,mContent;
	FehrestAdapter mFehrestAdapter;
	/**
	 * Because this field is static, every instance shares it, so it always holds the title of the
	 * most recently created list.
	 */
	public static String mTitle;
	
	EditText mSearchEditText;
	boolean mSearching = false,isshowweb;
	DatabaseHelper databaseHelper ;

    
	 
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);    
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.fehrest);
        
	        
	        // Keeps the display awake for as long as this window is visible.
	        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

     	  Utility u= new Utility(this);
     	  

    	  String BZarBdFont = "BZarBd.ttf";
        	Typeface bZarBdFace = Typeface.createFromAsset(getAssets(), "font/" + BZarBdFont);

	      	mID = getIntent().getStringExtra("id");
	      	databaseHelper = new DatabaseHelper(getBaseContext());
	      	databaseHelper.open();
        	// Integer.parseInt throws unless the caller passed a numeric string under "id".
        	mCursor = databaseHelper.getChildsOfParent(Integer.parseInt(mID));
        	cursor = databaseHelper.getRecord(Integer.parseInt(mID));
        	// Reading column 2 needs a row, so the record with this id must exist.
        	cursor.moveToFirst();
        	mTitle = cursor.getString(2).trim();
        	cursor.close();
      
     
        TextView pageTitle = findViewById(R.id.page_title);
        
      
      
		pageTitle.setTypeface(bZarBdFace);
      	pageTitle.setText(mTitle);
      	
        SeekBar s = findViewById(R.id.change_size_seekbar);
        // The layout is shared with a screen that has a text-size seekbar, and this list hides it.
        s.setVisibility(View.GONE);
        
        final ListView list = findViewById(R.id.show_text_list);
         mFehrestAdapter = new FehrestAdapter(this, mCursor);
        list.setAdapter(mFehrestAdapter);
        
        mSearchEditText = findViewById(R.id.search_edt);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				// The cursor is closed and replaced on every edit. The click handler positions
				// mCursor, so it must stay the cursor the adapter shows. Clearing the text restores
				// the full child list.
				mCursor.close();
				if(cs.length() > 0){
					// The query is normalized before it reaches find, scoped to the "TEXT" field
					// and this parent id. The adapter receives the raw typed text instead.
					mCursor = databaseHelper.find( Utility.normalizeString( cs.toString()),"TEXT", Integer.parseInt(mID) );
					mFehrestAdapter.reload(mCursor, cs.toString());
				}else{
					mCursor = databaseHelper.getChildsOfParent(Integer.parseInt(mID));
					mFehrestAdapter.reload(mCursor);
				}
				
			}	

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable text) {
				
			}
		});
        
        ImageButton search = findViewById(R.id.search_btn);
        
        // INVISIBLE hides the button but keeps its space in the layout.
        if(!u.getSearchInListState()){
        	search.setVisibility(View.INVISIBLE);
        }
        search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first tap reveals the search field, and later taps do nothing, so the field
				// never hides again.
				if(!mSearching){
					mSearchEditText.setVisibility(View.VISIBLE);
					mSearching = true;
				}
				
			}
		});
        final Intent newIntent = new Intent(getApplicationContext(), ShowTextMEIActivity.class);
    	list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Utility u = new Utility(FehrestMEIActivity.this);
				 
                // The position maps straight to a cursor row only because the adapter always shows
                // mCursor.
                mCursor.moveToPosition(position);
              
						// Only the exact string "1" in column 5 selects the web viewer. For
						// example, "0", an empty string or null all fall through to the plain text
						// viewer.
						if (mCursor.getString(5) != null&&!mCursor.getString(5).equals("") && mCursor.getString(5).equals("1")) {
							isshowweb = true;
						} else {
							isshowweb = false;
						}
					String recordID = mCursor.getString(0);
					// Records with children open another list, leaves open the text view
					Cursor child = databaseHelper.getChildsOfParent(Integer.parseInt(recordID));
					// A record with at least one child opens a nested list, so the stack of lists
					// grows one level per tap.
					if (child.getCount() > 0) {
						startActivity(new Intent(getApplicationContext(), FehrestMEIActivity.class).putExtra("id", recordID));
					} else if (isshowweb) {
						databaseHelper.uprecentplace(recordID, "1");
						startActivity(new Intent(getApplicationContext(), ShowTextMEIwebActivity.class).putExtra("id", recordID));
					} else {
						databaseHelper.uprecentplace(recordID, "0");
						startActivity(new Intent(getApplicationContext(), ShowTextMEIActivity.class).putExtra("id", recordID));
					}
					// This cursor is used only for its count and is closed after the navigation
					// decision.
					child.close();

				
			}
		});
       
       
       

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mCursor is closed before the helper because it reads through the helper's database
		// connection.
		mCursor.close();
		databaseHelper.close();
	}

}
