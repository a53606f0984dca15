/*
 * Shows one database record as right-to-left HTML in a WebView, with its title in a TextView above
 * it. onCreate reads the record named by the "id" extra and builds the page from its normalized
 * body (column 3). It can highlight the "searchedWord" extra, and it sets a starting font size
 * that the seek bar can later change. The search button rebuilds the page from the same
 * unhighlighted body with a new term and scrolls to the first hit once loading finishes. The menu
 * key shares the body as plain text through a chooser.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import zalvitro.karimahlebeyt.adapter.DatabaseHelper;
import zalvitro.karimahlebeyt.adapter.ShowTextAdapter;
import zalvitro.karimahlebeyt.adapter.Utility;

/**
 * 
 *         web نمایش متن داخل
 * 
 */

public class ShowTextMEIwebActivity extends Activity {

	// ----------------------------------------
	// متغیر های مربوط به پیدا کردن متن

	public static Drawable drawable;
	/**
	 * Search term passed in through the intent. It is static, so every instance of this activity
	 * shares it, and each onCreate overwrites it.
	 */
	public static String mFindtext;
	String[] mJomalat;

	// ----------------------------------------

	SeekBar mSeekBar;
	boolean mSeekBaring = false;

	// --------------------------------------
	Context context;
	/**
	 * Latest contents of the search box, kept current by the text watcher so the search button can
	 * read it without querying the view. It starts empty, so a tap before any typing fails the
	 * length check.
	 */
	String mSearchText="";

	DatabaseHelper databaseHelper;
	Cursor mcursor;
	ShowTextAdapter mShowTextAdapter;

	String text;
	WebSettings webSettings;
	String font;
	InputStream fonts = null;
	String sid;
	/**
	 * Normalized body text. Every highlighted copy is made from this string, so highlights never
	 * stack.
	 */
	String textrecord;
	/**
	 * Body with the intent's search term highlighted, or the plain body when no term was passed.
	 */
	String textrecord1;
	/**
	 * Body with the term typed into the search box highlighted.
	 */
	String textrecord2;

	Integer mid;
	TextView textView;
	WebView webView;
	EditText mSearchEditText;
	
	ProgressDialog progressDialog;
	ProgressBar progressBar;
	/**
	 * False until the search button is first tapped. The first tap only sets it, and each later
	 * tap runs a search.
	 */
	boolean mSearching = false;
	ListView listView;
	ImageButton mCloseButton;

	// ===========================================

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Utility utility = new Utility(this);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.show_text_webview);

		progressBar=findViewById(R.id.progressbarweb);
		// ---------------------------------------------------------------------
		// دریافت پارامتر ورودی

		sid = getIntent().getStringExtra("id");
		mFindtext = getIntent().getStringExtra("searchedWord");

		// ---------------------------------------------------------------------

		mid = Integer.parseInt(sid);
		DatabaseHelper databaseHelper = new DatabaseHelper(ShowTextMEIwebActivity.this);

		mcursor = databaseHelper.getRecord(mid);

		// The cursor is read at its first row and closed once the title is taken, so the record
		// must exist.
		mcursor.moveToFirst();

		textrecord = Utility.normalizeString(mcursor.getString(3));

		Typeface ifont = Typeface.createFromAsset(getAssets(),
				"font/BZarBd.ttf");

		webView = findViewById(R.id.show_text_inweb);

		webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);

		textView = findViewById(R.id.page_title);
		textView.setTypeface(ifont);

		textView.setText(mcursor.getString(2));
		mcursor.close();

		webView.setBackgroundColor(Color.TRANSPARENT);

		progressBar.setVisibility(View.VISIBLE);

		// Blank or whitespace-only terms are ignored. String.replace swaps every occurrence, so
		// each match gets a yellow span with class 'first'. A match must equal the normalized,
		// trimmed term exactly.
		if((mFindtext)!=null && !mFindtext.trim().equals("")){
			
			textrecord1 = textrecord.replace(Utility.normalizeString(mFindtext.trim()),
					"<font class='first' style='background-color:yellow;'>" +Utility.normalizeString( mFindtext.trim()) + "</font>");
		}
		else 
			textrecord1 =textrecord;
			text = "<html><head><style type='text/css'>@font-face{font-family:bnazaninbd; src:url('font/bnazaninbd.ttf');} a{text-decoration:none; }</style></head><body style='font-family:bnazaninbd;' dir='rtl'>"
				+ textrecord1 + "</body></html>";

		webSettings.setDefaultTextEncodingName("utf-8");

		webView.loadDataWithBaseURL("file:///android_asset/", text,
				"text/html", "utf-8", "file:///android_asset/");
		
		// The start size is one third of the way from the minimum to the maximum size, less a
		// quarter of the minimum. With dimensions of 12 and 30 pixels: 12 + 18/3 = 18, minus 12/4
		// = 3, gives 15. The second term is cast to int before dividing, so that quarter is
		// truncated.
		int fontsize = (int) (getResources().getDimension(
								R.dimen.font_size_min) + (getResources()
								.getDimension(R.dimen.font_size_max)
								- getResources().getDimension(
										R.dimen.font_size_min)) / 3)
				- (int) getResources().getDimension(R.dimen.font_size_min) / 4;

		webSettings.setDefaultFontSize(fontsize);

		// Hides the spinner shown above once the first page has loaded.
		webView.setWebViewClient(new WebViewClient() {

	        public void onPageFinished(WebView view, String url) {
	        	progressBar.setVisibility(View.GONE);
	        }
	    });

		mSearchEditText=findViewById(R.id.search_edt);
		
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence cs, int start, int before, int count) {

				mSearchText = cs.toString();
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			public void afterTextChanged(Editable s) {
				 
			}
		});
		
		ImageButton searchButton=findViewById(R.id.search_btn);
		// INVISIBLE rather than GONE, so the hidden button still keeps its space in the layout.
		if(!utility.getSearchInContentState())
			searchButton.setVisibility(View.INVISIBLE);

		searchButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (!mSearching){
					mSearching = true;
				} else {
					// Terms shorter than two characters after trimming are ignored. Highlighting
					// starts from textrecord, so a highlight from the intent's term is dropped.
					if (mSearchText.trim().length() >= 2) {

						progressBar.setVisibility(View.VISIBLE);
						
						textrecord2 = textrecord.replace(Utility.normalizeString(mSearchText.trim()),
								"<font class='first' style='background-color:yellow;'>" + Utility.normalizeString(mSearchText.trim()) + "</font>");
						
						
						String text = "<html><head><style type='text/css'>@font-face{font-family:bnazaninbd; src:url('font/bnazaninbd.ttf');} a{text-decoration:none; }</style></head><body style='font-family:bnazaninbd;' dir='rtl'>"
								+ textrecord2 + "</body></html>";

						webView.loadDataWithBaseURL("file:///android_asset/", text,
								"text/html", "utf-8", "file:///android_asset/");

						// This replaces the earlier client, so from here on every finished load
						// also runs the scroll script. If no element has class 'first', there is
						// nothing at index 0 and the page does not scroll.
						webView.setWebViewClient(new WebViewClient() {

							public void onPageFinished(WebView view, String url) {
								progressBar.setVisibility(View.GONE);
								// Scrolls the page to the first highlighted match.
								view.loadUrl("javascript:document.getElementsByClassName('first')[0].scrollIntoView()");
							}
						});
						
						
					} 

				}

			}
		});
		
		mSeekBar = findViewById(R.id.change_size_seekbar_webview);
		// With dimensions of 12 and 30 pixels the maximum is 18 + 12 + 20 = 50, so the bar reaches
		// 20 past the largest dimension.
		mSeekBar.setMax((int) (getResources().getDimension(
				R.dimen.font_size_max) - getResources().getDimension(
				R.dimen.font_size_min))
				+ (int) getResources().getDimension(R.dimen.font_size_min) + 20);
		mSeekBar.setProgress(fontsize);
		mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only drags by the user resize the text. The starting progress was set before
				// this listener was attached.
				if (fromUser)
					webSettings.setDefaultFontSize(progress);

			}
		});
	}

	// =============================================================================
	private String convertStreamToString(InputStream is) {
		/*
		 * To convert the InputStream to String we use the
		 * BufferedReader.readLine() method. We iterate until the BufferedReader
		 * return null which means there's no more data to read. Each line will
		 * appended to a StringBuilder and returned as String.
		 */
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		// Every line gets a trailing newline, the last one included. On an IOException the text
		// read so far is returned, and the stream is closed in the finally block either way.
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean eventHandled = false;
		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU:
			eventHandled = true;
			// Strips green opening font tags and every closing font tag. Other markup stays in the
			// shared text. Search highlights are never in textrecord, so they are never shared.
			String str = textrecord
					.replaceAll("<font color=\"#008000\">", "");
			str = str.replaceAll("</font>", "");

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, str);
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"ثارالله");
			startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری ..."));

			break;
		default:
			// Other keys, Back included, keep their default handling.
			eventHandled = super.onKeyDown(keyCode, event);

		}
		return eventHandled;
	}

}
