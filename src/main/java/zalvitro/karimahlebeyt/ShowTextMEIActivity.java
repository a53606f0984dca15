/*
 * Shows one record as a scrollable list of lines, with its title in a bundled font, an in-page
 * search, a font-size seek bar and menu-key sharing. onCreate loads the record by the intent's id,
 * splits its content at <br> and <img> tags into mJomalat, and hands that array to
 * ShowTextAdapter. When opened with a positive startIndex, it highlights the searched word and
 * scrolls to the first line containing it. The search button first reveals the search field, then
 * searches mJomalat for the text the watcher keeps in mSearchText. Font size is stored as the
 * string preference "font_size" and the adapter is reloaded after each change.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Enumeration;
import java.util.Vector;

import zalvitro.karimahlebeyt.adapter.DatabaseHelper;
import zalvitro.karimahlebeyt.adapter.ShowTextAdapter;
import zalvitro.karimahlebeyt.adapter.Utility;

public class ShowTextMEIActivity extends Activity {
	DatabaseHelper databaseHelper;
	ImageView mCloseButton;
	String mTitle;
	String mContent = "";
	String mID;
	int mStartIndex;
	String[] mJomalat;

	SeekBar mSeekBar;
	boolean mSeekBaring = false;
	boolean mSearching = false;

	ShowTextAdapter mShowTextAdapter;

	TextView pageTitle;
	EditText mSearchEditText;

	ListView listView;

	LayoutInflater layoutInflater;
	View popupView;

	SharedPreferences mPrefs;
	SharedPreferences.Editor mPrefsEditor;

	String mSearchText = "";
	
	private CursorAdapter dataAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.show_text);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		String BZarBdFont  = "BZarBd.ttf";
		Typeface BZarBdFace = Typeface.createFromAsset(getAssets(), "font/" + BZarBdFont);

		mID = getIntent().getStringExtra("id");
		mStartIndex = getIntent().getIntExtra("startIndex", 0);
		
		databaseHelper = new DatabaseHelper(getBaseContext());
		// The id extra is parsed as an int; the first row gives the title (column 2) and content
		// (column 3), and content stays empty when column 3 is null or empty.
		Cursor cursor = databaseHelper.getRecord(Integer.parseInt(mID));		
		cursor.moveToFirst();
		
		mTitle = cursor.getString(2).trim();
		if (cursor.getString(3)!=null && !cursor.getString(3).equals("")) {
			mContent = cursor.getString(3).trim();
		}			
		cursor.close();
		pageTitle = findViewById(R.id.page_title);
		pageTitle.setTypeface(BZarBdFace);
		pageTitle.setText(mTitle);
		// split the content into lines at <br> and <img> tags
		Vector jomalatVector = new Vector();
		
		char[] c = mContent.toCharArray();
		StringBuilder b = new StringBuilder();
		
		
		// Text outside tags builds up in b; on '<' the whole tag through '>' is appended and the
		// lowercased buffer is checked. E.g. "ab<br>cd<img src=x>ef" gives "ab", "cd", "<img
		// src=x>" and, at the end, "ef"; other tags stay inside the line's text.
		for (int i = 0; i < c.length; i++) {
			char mc = c[i];
			if (mc == '<') {
				while (mc != '>') {
					b.append(mc);
					i++;
					mc = c[i];
				}
				b.append(mc);
				String s = b.toString().trim().toLowerCase();				
				if (s.indexOf("<br>") > -1) {
					b.delete(s.indexOf("<br>"), s.indexOf("<br>")+4);
					// The line is kept only if text remains once the <br> is removed, so
					// back-to-back <br> tags add no empty entries; its text is the lowercased
					// buffer minus the four-character tag.
					if (b.length()>0) {
						jomalatVector.add(s.substring(0, s.length()-4));
					}
					b.delete(0, b.length());
					
				} else if (s.indexOf("<img")  > -1) {
					// The <img> tag becomes its own entry, and any text before it is added as a
					// separate entry ahead of it.
					if (s.substring(0, s.indexOf("<img")).trim().length()>0) {
						jomalatVector.add(s.substring(0, s.indexOf("<img")).trim());
					}					
					jomalatVector.add(s.substring(s.indexOf("<img"), s.length()));					
					b.delete(0, b.length());					
				}
			} else {
				b.append(mc);
			}
		}
		
		// Text after the last tag is always added as the final entry, even when empty; every entry
		// is lowercased.
		jomalatVector.add(b.toString().trim().toLowerCase());
		
		mJomalat = new String[jomalatVector.size()];
		Enumeration enu = jomalatVector.elements();
		int i = 0;
		while (enu.hasMoreElements()) {
			mJomalat[i++] = (String) enu.nextElement();
		}		

		listView = findViewById(R.id.show_text_list);

		mShowTextAdapter = new ShowTextAdapter(this, mJomalat);		
		listView.setAdapter(mShowTextAdapter);
		
		// Only a positive start index triggers the initial jump; beyond that check its value is
		// not used here, and the first line containing the searched word is highlighted and
		// selected.
		if (mStartIndex > 0 && mSearchText.equals("")) {
			for (int j = 0; j < mJomalat.length; j++) {
				String jomeAdabi = mJomalat[j];
				
				if (Utility.normalizeString(jomeAdabi).indexOf(Utility.normalizeString(getIntent().getStringExtra("searchedWord"))) > -1) {
					mShowTextAdapter.reload(getIntent().getStringExtra("searchedWord"));
					listView.setSelection(j);
					break;
				}
			}
		}
		
		mSearchEditText = findViewById(R.id.search_edt);
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the current field text for the search button, which reads it instead of
				// the EditText.
				mSearchText = s.toString();
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void afterTextChanged(Editable s) {
			}
		});		

		ImageButton searchButton = findViewById(R.id.search_btn);
		Utility u = new Utility(this);
		// The button is hidden when content search is turned off, though its listener is still set
		// below.
		if (!u.getSearchInContentState()) {
			searchButton.setVisibility(View.INVISIBLE);
		}
		
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {							
				// The first press only shows the field; later presses jump to the first line
				// containing two or more typed characters, and shorter text clears highlighting.
				// If no line matches, nothing changes.
				if (!mSearching) {					
					mSearchEditText.setVisibility(View.VISIBLE);
					mSearching = true;
				} else {						
					if (mSearchText.length() >= 2) {
						for (int j = 0; j < mJomalat.length; j++) {
							String jomeAdabi = mJomalat[j];
							if (Utility.normalizeString(jomeAdabi).indexOf(Utility.normalizeString(mSearchText)) > -1) {									
								mShowTextAdapter.reload(mSearchText, j);
								listView.setSelection(j);
								break;
							}
						}
					} else {
						mShowTextAdapter.reload();									
					}
				}
			}
		});

		mSeekBar = findViewById(R.id.change_size_seekbar);
		// The range spans the min-to-max font dimensions and progress is the stored size minus the
		// min; the default size is the min plus a third of the span, e.g. min 12 and max 30 give
		// 18, so progress 6.
		mSeekBar.setMax((int)(getResources().getDimension(R.dimen.font_size_max)-getResources().getDimension(R.dimen.font_size_min)));
		mSeekBar.setProgress(Integer.parseInt(mPrefs.getString("font_size", String.valueOf((int)((getResources().getDimension(R.dimen.font_size_max)-getResources().getDimension(R.dimen.font_size_min))/3 + getResources().getDimension(R.dimen.font_size_min)))))-(int)getResources().getDimension(R.dimen.font_size_min));

		// Saves the current progress plus the min as the font size on every touch event and
		// reloads the adapter; returning false leaves the seek bar's own touch handling in place.
		mSeekBar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				SeekBar seekBar = (SeekBar) v;				
				mPrefsEditor = mPrefs.edit();			    	
		    	mPrefsEditor.putString("font_size", String.valueOf(seekBar.getProgress()+(int)getResources().getDimension(R.dimen.font_size_min)));
		    	mPrefsEditor.commit();					
				mShowTextAdapter.reload();
				return false;
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnVal = true;
		// The adapter's shownText is what gets shared.
		String content = mShowTextAdapter.shownText;
		switch (keyCode) {
		
			// The menu key opens a chooser that shares the text as plain text with a fixed subject
			// and title, and is consumed; other keys get default handling.
			case KeyEvent.KEYCODE_MENU:
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "\u062b\u0627\u0631\u0627\u0644\u0644\u0647");
				startActivity(Intent.createChooser(shareIntent, "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc ..."));
			break;
			
			default:				
				returnVal = super.onKeyDown(keyCode, event);
				break;
		}
		return returnVal;
	}
}
