/*
 * Shows each string of an array as one row. An entry containing <img is shown only as an image
 * loaded from assets; any other entry is parsed for <font> tags into text pieces with color,
 * typeface and size spans. One stack per attribute holds the styles of the open font tags, and
 * each run of text takes the top of the stacks, or the defaults when no tag is open. The search
 * text set through reload is then highlighted in the row, and the row at the start position is
 * scrolled to its first match. Each text bind also appends the row's plain text to shownText,
 * which reload clears.
 */
package zalvitro.karimahlebeyt.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import zalvitro.karimahlebeyt.R;

public class ShowTextAdapter extends BaseAdapter {
    Context mContext;
    String[] mJomalat;
    Typeface typeface;
	SharedPreferences mPrefs;
	ViewHolder holder;
	/**
	 * Holds the styled text of the most recently bound text row; getView rebuilds it on each bind.
	 */
	public SpannableString jomalatSpannableStrings;
	/**
	 * Parallel stacks with one entry per open <font> tag: an opening tag pushes and a closing tag
	 * pops. They are recreated for each text row.
	 */
	Vector colorStack;
	Vector faceStack;
	Vector sizeStack;
	/**
	 * The search text, already normalized; when it is empty nothing is highlighted. mStartSearch
	 * is the position whose row is scrolled to its match.
	 */
	String mFindedText = "";
	int mStartSearch = 0;
	public String shownText = "";
	/**
	 * Line of the first match and the text and scroll views it was found in. These are kept across
	 * binds so that a later bind of that same row can scroll.
	 */
	int mNumberLine;
	TextView mTextView;
	ScrollView mScrollView;
	
    public ShowTextAdapter(Context context, String[] jomalat) {
        this.mContext = context;
        this.mJomalat = jomalat;
        String BNazaninFont = "BNazanin.ttf";
		typeface = Typeface.createFromAsset(mContext.getAssets(), "font/" + BNazaninFont);
        
    }
    @Override
    public int getCount() {
        return mJomalat.length;
    }
 
    @Override
    public Object getItem(int position) {
        return mJomalat[position];
    }
 
    @Override
    public long getItemId(int position) {
        return 0;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row  = inflater.inflate(R.layout.item_show_text, null);
        }
        holder = new ViewHolder(row);
        
        String itemText = Utility.normalizeString((String) getItem(position));
        
        if (itemText.indexOf("<img") > -1) {
        	
        	holder.itemTextView.setVisibility(TextView.GONE);
        	holder.imageText.setVisibility(ImageView.VISIBLE);
            
			int imagePlaceInText = itemText.indexOf("src"); 
			if (imagePlaceInText > -1) {
				// The name starts five characters after src, skipping =" , and ends at the next
				// quote. The loop then drops each directory part, so src="pics/a.png" yields a.png
				// and loads images/mohtava_a.png.
				String imageName = itemText.substring(
						imagePlaceInText + 5,
						itemText.indexOf("\"", imagePlaceInText + 5));
				while (imageName.indexOf("/") > -1) {
					imageName = imageName.substring(imageName.indexOf("/") + 1,
							imageName.length());
				}
				try {
					AssetManager assetManager = mContext.getAssets();
					InputStream ims = assetManager
							.open("images/mohtava_" + imageName);
					Drawable d = Drawable.createFromStream(ims, null);
					ims.close();
					holder.imageText.setBackgroundDrawable(d);
				} catch (IOException e) {
					System.out.println("Error for image loading with name");
					holder.imageText.setBackgroundDrawable(null);
				}
			}
        } else {
        	holder.itemTextView.setVisibility(TextView.VISIBLE);
        	holder.imageText.setVisibility(ImageView.GONE);
        	
        
			mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			float defaultSize = mContext.getResources().getDimension(R.dimen.font_size_min) +
					(mContext.getResources().getDimension(R.dimen.font_size_max) - mContext.getResources().getDimension(R.dimen.font_size_min))
					/ 3;
			
			// jomalat, color, face and size grow in step: each text piece added to jomalat gets
			// one entry at the same index in each of the other three.
			Vector jomalat = new Vector();
			Vector color = new Vector();
			Vector face = new Vector();
			Vector size = new Vector();
			
			colorStack = new Vector();
			faceStack = new Vector();
			sizeStack = new Vector();
			
			// Parse <font ...> tags into text pieces with their color, face and size
			for (int indexCharectInText = 0; indexCharectInText < itemText.length();) {
				// Both checks clamp the substring end so that a < near the end of the text does
				// not read past it. Trim makes whitespace fail the match.
				if (itemText.substring(indexCharectInText, (itemText.length() - indexCharectInText) >= 1 ?
						indexCharectInText + 1 : itemText.length()).trim().equals("<")) {
					if (itemText.substring(indexCharectInText, (itemText.length() - indexCharectInText) >= 2 ?
							indexCharectInText + 2 : itemText.length()).trim().equals("<f")) {
						
						// Attributes are looked for only inside this tag, up to its >.
						String fontTag = itemText.substring(0, itemText.indexOf(">", indexCharectInText));
						// The search starts at the tag's own start, inside a prefix that ends at
						// its >, so each index is found only within this tag and is -1 when the
						// attribute is absent.
						int colorPlaceInText = fontTag.indexOf("color", indexCharectInText); 
						int sizePlaceInText = fontTag.indexOf("size", indexCharectInText); 
						int facePlaceInText = fontTag.indexOf("face", indexCharectInText); 
						
						if (colorPlaceInText > -1) {
							// A value is read right after the attribute name and one more
							// character, so the unquoted form color=#ff0000 is expected. A # takes
							// seven characters; otherwise the next five are checked for blue,
							// green or red, with black as the fallback.
							if (itemText.substring(colorPlaceInText + 6, colorPlaceInText + 7).equals("#")) {
								colorStack.add(itemText.substring(colorPlaceInText + 6, colorPlaceInText + 6 + 7));
							} else {
								if (itemText.substring(colorPlaceInText + 6, colorPlaceInText + 11).indexOf("blue") > -1) {
									colorStack.add("#0000ff");
								} else if (itemText.substring(colorPlaceInText + 6, colorPlaceInText + 11).indexOf("green") > -1) {
									colorStack.add("#00ff00");
								} else if (itemText.substring(colorPlaceInText + 6, colorPlaceInText + 11).indexOf("red") > -1) {
									colorStack.add("#ff0000");
								} else {
									colorStack.add("#000000");
								}
							}
						} else {
							colorStack.add(mContext.getString(R.string.color_default));
						}
						
						if (sizePlaceInText > -1) {
							int iNulleSize = itemText.indexOf(" ", sizePlaceInText) > -1 ? itemText.indexOf(" ", sizePlaceInText)
									: itemText.length() + 1;
							int iEqualSize = itemText.indexOf(">", sizePlaceInText) > -1 ? itemText.indexOf(">", sizePlaceInText)
									: itemText.length() + 1;
							int iPtIndex = itemText.indexOf("pt", sizePlaceInText); 
							
							// A value with pt before the next space or > is an absolute size
							// shifted by the user's offset from the default: size=14pt with a
							// preference of 20 and a default of 18 gives 14 + 2 = 16. A plain
							// number is added to the preference instead, so size=2 gives 22.
							if (iPtIndex > -1 && iPtIndex < iNulleSize && iPtIndex < iEqualSize) {
								sizeStack.add(Float.parseFloat(itemText.substring(sizePlaceInText + 5, iPtIndex)) +
										(Float.parseFloat(mPrefs.getString("font_size", String.valueOf(defaultSize))) -
												defaultSize));
							} else {
								sizeStack.add(Float.parseFloat(mPrefs.getString("font_size", String.valueOf(defaultSize))) +
										Float.parseFloat(itemText.substring(sizePlaceInText + 5, (iNulleSize < iEqualSize) ?
												iNulleSize : iEqualSize)));
								
							}
						} else {
							sizeStack.add(
									Float.parseFloat(mPrefs.getString("font_size", String.valueOf(defaultSize))));
						}
						
						if (facePlaceInText > -1) {
							int iNulleFace = itemText.indexOf(" ", facePlaceInText) > -1 ? itemText.indexOf(" ", facePlaceInText)
									: itemText.length() + 1;
							int iEqualFace = itemText.indexOf(">", facePlaceInText) > -1 ? itemText.indexOf(">", facePlaceInText)
									: itemText.length() + 1;
							// The face name runs to the next space or > and is lowercased into an
							// asset path, so face=BNazanin becomes font/bnazanin.ttf.
							faceStack.add("font/" + itemText.substring(facePlaceInText + 5, (iNulleFace < iEqualFace) ?
									iNulleFace : iEqualFace).toLowerCase() + ".ttf");
						} else {
							faceStack.add("font/" + mContext.getString(R.string.face_default));
						}
						
						// A piece is recorded only when the text between this tag's > and the next
						// < is not blank, so tags that sit next to each other add nothing. The
						// pushed styles still apply to text that comes later.
						if ((itemText.substring(itemText.indexOf(">", indexCharectInText),
								(itemText.indexOf("<", itemText.indexOf(">", indexCharectInText)) > -1) ? itemText.indexOf("<",
										itemText.indexOf(">", indexCharectInText)) : itemText.length()).trim()).length() > 0) {
							color.add(colorStack.get(colorStack.size() - 1));
							face.add(faceStack.get(faceStack.size() - 1));
							size.add(sizeStack.get(sizeStack.size() - 1));
							jomalat.add(itemText.substring(itemText.indexOf(">", indexCharectInText) + 1,
									(itemText.indexOf("<", indexCharectInText + 1) > -1) ? itemText.indexOf(
											"<", indexCharectInText + 1) : itemText.length()));
						}
						
						indexCharectInText = (itemText.indexOf("<", indexCharectInText + 1) > -1) ? itemText.indexOf("<", indexCharectInText + 1) :
								itemText.length();
					} else if (itemText.substring(indexCharectInText, (itemText.length() - indexCharectInText) >= 2 ?
							indexCharectInText + 2 : itemText.length()).trim().equals("</")) {
						// Popping restores the enclosing tag's styles for the text that follows. A
						// closing tag with nothing open is only skipped.
						if (colorStack.size() > 0) {
							colorStack.remove(colorStack.size() - 1);
							faceStack.remove(faceStack.size() - 1);
							sizeStack.remove(sizeStack.size() - 1);
							
							
							// Text after a closing tag is trimmed, unlike text after an opening
							// tag. It takes the styles now on top, or the defaults when the stacks
							// are empty.
							if ((itemText.substring(itemText.indexOf(">", indexCharectInText),
									(itemText.indexOf("<", itemText.indexOf(">", indexCharectInText)) > -1) ? itemText.indexOf("<",
											itemText.indexOf(">", indexCharectInText)) : itemText.length()).trim()).length() > 0) {
								if (colorStack.size() > 0) {
									color.add(colorStack.get(colorStack.size() - 1));
									face.add(faceStack.get(faceStack.size() - 1));
									size.add(sizeStack.get(sizeStack.size() - 1));
								} else {
									color.add(mContext.getString(R.string.color_default));
									face.add("font/" + mContext.getString(R.string.face_default));
									size.add(Float.parseFloat(mPrefs.getString("font_size", String.valueOf(defaultSize))));
								}
								jomalat.add((itemText.substring(itemText.indexOf(">", indexCharectInText) + 1,
										(itemText.indexOf("<", itemText.indexOf(">", indexCharectInText)) > -1) ? itemText.indexOf("<",
												itemText.indexOf(">", indexCharectInText)) : itemText.length())).trim());
							}
							indexCharectInText = (itemText.indexOf("<", indexCharectInText + 1) > -1) ? itemText.indexOf("<", indexCharectInText + 1) :
								itemText.length();
						} else {
							// Any other tag is skipped up to its >, or to the end when none follows.
							indexCharectInText = (itemText.indexOf(">", indexCharectInText) > -1) ? itemText.indexOf(">", indexCharectInText) + 1 : itemText.length();
						}
					} else {
						// Tags other than <f and </, such as <br>, are dropped together with their
						// attributes.
						indexCharectInText = (itemText.indexOf(">", indexCharectInText) > -1) ? itemText.indexOf(">", indexCharectInText) + 1 : itemText.length();
					}
					
				} else {
					// Plain text outside any tag takes the innermost open font style, or else the
					// resource defaults and the preferred size.
					if (colorStack.size() > 0) {
						color.add(colorStack.get(colorStack.size() - 1));
						face.add(faceStack.get(faceStack.size() - 1));
						size.add(sizeStack.get(sizeStack.size() - 1));
					} else {
						color.add(mContext.getString(R.string.color_default));
						face.add("font/" + mContext.getString(R.string.face_default));
						size.add(Float.parseFloat(mPrefs.getString("font_size", String.valueOf(defaultSize))));
					}
					
					jomalat.add(itemText.substring(indexCharectInText, (itemText.indexOf("<", indexCharectInText) > -1) ? itemText.indexOf("<", indexCharectInText) : itemText.length()));
					
					// The character here is not <, so the next < lies beyond the current index and
					// this branch always makes progress.
					indexCharectInText = (itemText.indexOf("<", indexCharectInText) > -1) ? itemText.indexOf("<", indexCharectInText) : itemText.length();
					
				}
			}
			Enumeration valueEnumerator = jomalat.elements();
			Enumeration colorEnumerator = color.elements();
			Enumeration faceEnumerator = face.elements();
			Enumeration sizeEnumerator = size.elements();
			
			int k = 0;
			// The vectors are copied into arrays in the same order. rowText joins all the pieces,
			// so piece k starts at the sum of the lengths before it.
			String[] jomalatArray = new String[jomalat.size()];
			String[] colorArray = new String[color.size()];
			String[] faceArray = new String[face.size()];
			Float[] sizeArray = new Float[size.size()];
			
			String rowText = "";
			 while (valueEnumerator.hasMoreElements()) {
				 jomalatArray[k] = (String) valueEnumerator.nextElement();
				 rowText += jomalatArray[k];
				 colorArray[k] = (String) colorEnumerator.nextElement();
				 faceArray[k] = (String) faceEnumerator.nextElement();
				 sizeArray[k] = (Float) sizeEnumerator.nextElement();
				 k++;
			 }
			int startIndexLetter = 0;
			int EndIndexLetter = 0;
			
			// Spans are laid end to end: pieces of 3 and 5 characters cover [0,3) and [3,8). Piece
			// 0 is handled before the loop so that the loop can start from its end.
			jomalatSpannableStrings = new SpannableString(rowText);
	        if (rowText.length() > 0) {
	            Typeface font = Typeface.createFromAsset(mContext.getAssets(), faceArray[0]);
	            
	            EndIndexLetter = jomalatArray[0].length();
	            jomalatSpannableStrings.setSpan(new ForegroundColorSpan(Color.parseColor(colorArray[0])), startIndexLetter, EndIndexLetter,
	            		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            CustomTypefaceSpan faceSpan = new CustomTypefaceSpan("", font);
	            jomalatSpannableStrings.setSpan(faceSpan, startIndexLetter, EndIndexLetter, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            jomalatSpannableStrings.setSpan(new AbsoluteSizeSpan(sizeArray[0].intValue()), startIndexLetter, EndIndexLetter,
	            		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	        
	        
	        for (int i = 1; i < jomalatArray.length; i++) {
	        	startIndexLetter = EndIndexLetter;
	        	EndIndexLetter += jomalatArray[i].length();
	        	// A typeface is loaded from assets for each piece, from the path built out of its
	        	// face attribute or the default face.
	        	Typeface font = Typeface.createFromAsset(mContext.getAssets(), faceArray[i]);
        	
	            jomalatSpannableStrings.setSpan(new ForegroundColorSpan(Color.parseColor(colorArray[i])), startIndexLetter, EndIndexLetter,
	            		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            CustomTypefaceSpan faceSpan = new CustomTypefaceSpan("", font);
	            jomalatSpannableStrings.setSpan(faceSpan, startIndexLetter, EndIndexLetter, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            // An AbsoluteSizeSpan given only an int is in pixels, and the float size is
	            // truncated, so 16.7 becomes 16.
	            jomalatSpannableStrings.setSpan(new AbsoluteSizeSpan(sizeArray[i].intValue()), startIndexLetter, EndIndexLetter,
	            		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	        
	        holder.itemTextView.setText(jomalatSpannableStrings);
	        // Every bind of a text row appends its plain text here on a new line; reload() starts it afresh.
	        shownText += "\n" + jomalatSpannableStrings;
	        
	        // Collect the start offsets of every occurrence of the searched text
	        Vector foundFindedLetter = new Vector();
	        // Matches do not overlap, because the next search starts after the whole match: aa in
	        // aaaa is found at offsets 0 and 2. An empty search text skips the loop.
	        for (int p = 0, r; p < rowText.length() && mFindedText.length() > 0;) {
	        	r = rowText.indexOf(mFindedText, p);
	        	if (r == -1) {
	        		break;
	        	}
	        	p = r + mFindedText.length();
    			foundFindedLetter.add(r);
	        }
	        int[] finded = new int[foundFindedLetter.size()];
	        
            Enumeration foundFindedLetterEnumerator = foundFindedLetter.elements();
            int u = 0;
            while (foundFindedLetterEnumerator.hasMoreElements()) {
				 finded[u] = (Integer) foundFindedLetterEnumerator.nextElement();
				 u++;
			 }
            for (int i = 0; i < finded.length; i++) {
		        if (finded[i] >= 0) {
		        	jomalatSpannableStrings.setSpan(
		        			new BackgroundColorSpan(Color.YELLOW),
		        			finded[i], finded[i] + mFindedText.length(),
		        			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        }
            }
            
            // Setting the text again makes the view show the highlight spans that were added after
            // the first setText.
            holder.itemTextView.setText(jomalatSpannableStrings);
            // getLayout is null until the view has been laid out, so a bind before layout neither
            // records nor scrolls.
            if (holder.itemTextView.getLayout() != null) {
            	// Records the line of this row's first match, and its views, when the entry at
            	// mStartSearch holds the search text past its first character and this row had at
            	// least one match.
            	if (Utility.normalizeString((String) getItem(mStartSearch)).indexOf(mFindedText) > 0 && u > 0) {
            		
            		mNumberLine = holder.itemTextView.getLayout().
            				getLineForOffset(
            						(finded.length > 0) ? jomalatSpannableStrings.toString().indexOf(mFindedText) : 0);
            		mTextView = holder.itemTextView;
            		mScrollView = holder.itemTextScrollView;
            	}
            	// Only the row at mStartSearch, bound into the view that was recorded, is scrolled.
            	if (mTextView == holder.itemTextView && position == mStartSearch) {
            		mScrollView.scrollTo(0,
            				(int) ((mNumberLine + 0.5) * mTextView.getLineHeight()) - (mTextView.getLineHeight() / 2));
            	}
            }
        }
        
        
        return row;
    }
    
    public class ViewHolder {
    	ScrollView itemTextScrollView;
    	TextView itemTextView;
    	ImageView imageText;
		public ViewHolder(View row) {
			this.itemTextScrollView = row.findViewById(R.id.scroll_item_text);
			this.itemTextView = row.findViewById(R.id.item_text);
			this.imageText = row.findViewById(R.id.image_text);
		}
    }
    
    
    /**
     * Keeps the current search text and start position and only restarts shownText before the rows
     * are bound again.
     */
    public void reload() {
		shownText = "";
		notifyDataSetChanged();
	}
    /**
     * Scrolling then targets position 0.
     */
    public void reload(String findedText) {
    	reload(findedText, 0);
    }
    public void reload(String findedText, int startSearch) {
    	mStartSearch =  startSearch;
		// The search text is normalized the same way as the rows, so that character variants still
		// match.
		mFindedText = Utility.normalizeString(findedText);
		shownText = "";
		notifyDataSetChanged();
	}
}
