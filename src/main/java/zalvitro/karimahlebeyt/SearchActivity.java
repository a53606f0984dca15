/*
 * Lets the user search records and lists every occurrence as a highlighted excerpt, and opens the
 * matching record when an excerpt is tapped. The search button runs DatabaseHelper.search with the
 * normalized query and keeps the cursor in mcursor. For queries of three or more characters it
 * passes that cursor to getFinds, which returns the excerpts and also fills mNumberRecord,
 * mFindedCount and mStartIndexesAllInteger. The item click handler relies on those arrays staying
 * in step with the list: it turns a list position back into a cursor row and a text offset. It
 * then opens one of two viewer activities.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.Enumeration;
import java.util.Vector;

import zalvitro.karimahlebeyt.adapter.DatabaseHelper;
import zalvitro.karimahlebeyt.adapter.SearchAdapter;
import zalvitro.karimahlebeyt.adapter.Utility;

public class SearchActivity extends Activity {
	EditText mSearchBox;
	ImageButton mSearchButton;
	ListView mResultListView;
	SearchAdapter mSearchAdapter;
	ProgressBar mSearchProgressBar;
	Dialog dialog;
	boolean isshowweb;
	DatabaseHelper mDatabaseHelper;

	Cursor mcursor;
	String mFindedText;

	String[] mNumberRecord;
	/**
	 * Number of characters of context kept on each side of a match when an excerpt is cut.
	 */
	int mNumberChar = 50;
	/**
	 * One entry per cursor row, in cursor order, holding how many matches that row's text produced
	 * (zero included).
	 */
	int[] mFindedCount;
	/**
	 * Start offset of every match within its record's normalized plain text, in list order, so
	 * index i belongs to list position i.
	 */
	int[] mStartIndexesAllInteger;
	Vector mStartIndexesAllVector;
	Vector mSearchedItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.search);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mSearchBox = findViewById(R.id.search_all_edt);
		mSearchButton = findViewById(R.id.search_all_btn);
		mSearchProgressBar = findViewById(R.id.search_progressbar);
		mResultListView = findViewById(R.id.result_searches_list);
		mDatabaseHelper = new DatabaseHelper(getBaseContext());
		mSearchedItems = new Vector();

		mSearchAdapter = new SearchAdapter(this);
		mResultListView.setAdapter(mSearchAdapter);

		mSearchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mFindedText = mSearchBox.getText().toString();
				// The old cursor is closed before the new query replaces it, because item clicks
				// read whichever cursor is current.
				if (mcursor != null)
					mcursor.close();
				mcursor = mDatabaseHelper.search(Utility
						.normalizeString(mFindedText));
				// The query runs for any input, but only three or more characters build excerpts;
				// shorter input reloads the adapter with no arguments.
				if (mFindedText.length() > 2) {
					Spannable[] finds = getFinds(mcursor);
					mSearchAdapter.reload(finds);
				} else {
					mSearchAdapter.reload();
				}
			}
		});
		mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// map the clicked match to the record it was found in
				int itemPosInTable = mNumberRecord.length;
				// Running total of per-row counts; the first row whose total passes the position
				// owns the item, e.g. counts {2,0,3} and position 3 give totals 2, 2, 5, so row 2.
				int jpos = 0;				
				for (int j = 0; j < mNumberRecord.length; j++) {
					jpos += mFindedCount[j];
					if (jpos > position)					{
						itemPosInTable = j;
						break;
					}
				}
				mcursor.moveToPosition(itemPosInTable);

				// Only a column 5 value of exactly "1" picks the web viewer; null, empty or any
				// other value picks the plain viewer.
				if (mcursor.getString(5) != null
						&& !mcursor.getString(5).equals("")
						&& mcursor.getString(5).equals("1")) {
					isshowweb = true;
				} else {
					isshowweb = false;
				}
				if (isshowweb) {
					
					startActivity(new Intent(getApplicationContext(), ShowTextMEIwebActivity.class)
					.putExtra("id", mNumberRecord[itemPosInTable])
							.putExtra("searchedWord", mFindedText));
					
				} else {
					// The plain viewer also gets the clicked match's offset within the record
					// text, taken by list position.
					startActivity(new Intent(getApplicationContext(),
							ShowTextMEIActivity.class).putExtra("id",
							mNumberRecord[itemPosInTable]).putExtra("startIndex", mStartIndexesAllInteger[position]).putExtra("searchedWord", mFindedText));
					
				}
			}
		});
	}

	/**
	 * Builds one highlighted excerpt per non-overlapping occurrence of the normalized query in
	 * each row's column 3 text, ordered by row and then by offset. Column 0 ids go to
	 * mNumberRecord, and the count and offset arrays are rebuilt on every call.
	 */
	public Spannable[] getFinds(Cursor cursor) {
		mSearchedItems.clear();
		mStartIndexesAllVector = new Vector();
		Vector mFindedCountVector = new Vector();
		
		cursor.moveToFirst();

		mNumberRecord = new String[cursor.getCount()];
		
		int startIndex = 0;
		int stopIndex = 0;

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			mNumberRecord[i] = cursor.getString(0);
			// Column 3 is HTML; it is turned into plain text and normalized so offsets refer to
			// visible text, not markup.
			Spannable html = (Spannable) Html.fromHtml(cursor.getString(3));
			String item = Utility
					.normalizeString(html.toString().trim());
			Vector itemVector = new Vector();
			
			stopIndex = -1;
			
			// Each scan resumes one past the previous match's end, so matches never overlap: in
			// "aaaa" the query "aa" is found at 0 and 2 only.
			while (stopIndex < item.length() && mFindedText.length() > 0) {
				startIndex = item.indexOf(Utility
						.normalizeString(mFindedText), stopIndex + 1);
				if (startIndex == -1) {
					break;
				} else {
					stopIndex = startIndex + mFindedText.length() - 1;
					itemVector.add(startIndex);
					mStartIndexesAllVector.add(startIndex);
				}
			}

			startIndex = 0;
			stopIndex = -1;

			int[] mStartIndexes = new int[itemVector.size()];
			Enumeration enu = itemVector.elements();
			int k = 0;
			while (enu.hasMoreElements()) {
				mStartIndexes[k++] = (Integer) enu.nextElement();
			}
			
			// Added even when a row has no match, keeping exactly one count per row for the click
			// handler's position mapping.
			mFindedCountVector.add(mStartIndexes.length);
			
			for (int j = 0; j < mStartIndexes.length; j++) {
				int startSubStringIndex = 0;
				int stopSubStringIndex = item.length();

				// take up to mNumberChar characters around the match
				if (mStartIndexes[j] - (mNumberChar - 1) <= 0) {
					startSubStringIndex = 0;
				} else if (mStartIndexes[j] - (mNumberChar - 1) > 0) {
					startSubStringIndex = mStartIndexes[j] - (mNumberChar - 1);
				}

				if (mStartIndexes[j] + mFindedText.length() + mNumberChar >= item
						.length()) {
					stopSubStringIndex = item.length();
				} else if (mStartIndexes[j] + mFindedText.length()
						+ mNumberChar < item.length()) {
					stopSubStringIndex = mStartIndexes[j]
							+ mFindedText.length() + mNumberChar;
				}

				String subString = item.substring(startSubStringIndex,
						stopSubStringIndex);
				
				// Ellipses mark cut ends; they shift offsets, so the excerpt is searched again
				// instead of reusing the record offsets.
				if (startSubStringIndex>0) {
					subString = "... " + subString;
				}
				if (stopSubStringIndex < item.length()) {
					subString = subString + " ...";
				}

				Vector subStringVector = new Vector();

				stopIndex = -1;				
				// Same non-overlapping scan on the excerpt, so neighbouring matches that fall
				// inside it are highlighted too.
				while (stopIndex < subString.length() && mFindedText.length() > 0) {
					startIndex = subString.indexOf(Utility
							.normalizeString(mFindedText), stopIndex + 1);
					if (startIndex == -1) {
						break;
					} else {
						stopIndex = startIndex + mFindedText.length() - 1;
						subStringVector.add(startIndex);
					}
				}				
				startIndex = 0;
				stopIndex = -1;

				int[] substringStartIndexes = new int[subStringVector.size()];
				Enumeration enusubstr = subStringVector.elements();
				int m = 0;
				while (enusubstr.hasMoreElements()) {
					substringStartIndexes[m++] = (Integer) enusubstr
							.nextElement();
				}

				Spannable sb = new SpannableString(subString);
				for (int z = 0; z < substringStartIndexes.length; z++) {
					if (substringStartIndexes[z] >= 0) {
						// Highlights the raw query's length from each excerpt offset in yellow.
						sb.setSpan(new BackgroundColorSpan(Color.YELLOW),
								substringStartIndexes[z],
								substringStartIndexes[z]
										+ mFindedText.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}

				mSearchedItems.add(sb);
			}
		}

		Spannable[] finds = new Spannable[mSearchedItems.size()];
		Enumeration enu = mSearchedItems.elements();
		int z = 0;
		while (enu.hasMoreElements()) {
			finds[z++] = (Spannable) enu.nextElement();
		}
		
		// Vectors are copied into int arrays here, after all rows are done, so the click handler
		// sees complete data.
		mFindedCount = new int[mFindedCountVector.size()];
		Enumeration enuFindCount = mFindedCountVector.elements();
		int t = 0;
		while (enuFindCount.hasMoreElements()) {
			mFindedCount[t++] = (Integer) enuFindCount.nextElement();
		}
		
		mStartIndexesAllInteger = new int[mStartIndexesAllVector.size()];
		Enumeration enuIndex = mStartIndexesAllVector.elements();
		int b = 0;
		while (enuIndex.hasMoreElements()) {
			mStartIndexesAllInteger[b++] = (Integer) enuIndex.nextElement();
		}		
		return finds;
	}

    /**
     * Shows a title-less dialog with the waiting layout and keeps it in dialog so closeWaiting can
     * dismiss it.
     */
    public void waiting() {
    	dialog = new Dialog(this);    		
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.waiting);
    	
        dialog.show(); 
    }
    public void closeWaiting() {
    	// Does nothing if waiting was never called.
    	if (dialog != null) {
    		dialog.dismiss();
    	}
    }
}
