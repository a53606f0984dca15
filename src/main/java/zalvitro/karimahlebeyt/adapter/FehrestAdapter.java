/*
 * Adapts a cursor into item_fehrest list rows, each showing column 2 trimmed in the BNazanin font,
 * with an optional picture named by column 4. The adapter moves the cursor to each position as
 * rows are drawn, so other code reading the same cursor finds it moved. reload swaps in new
 * results and a search word, and getView colors that word blue in any row where it occurs. The
 * title read from FehrestMEIActivity.mTitle at construction picks one layout variant.
 */
package zalvitro.karimahlebeyt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import zalvitro.karimahlebeyt.FehrestMEIActivity;
import zalvitro.karimahlebeyt.R;

public class FehrestAdapter extends BaseAdapter {

    Context mContext;
    String mitem;
    Cursor mCursor;


    /**
     * Holds the search text to highlight; it stays empty until reload passes one.
     */
    String mFindedText = "";
    /**
     * Becomes true once any row names a picture, and from then on every row shows an image slot.
     */
    boolean mShowItemImage = false;
    String BNazaninFont;
    Typeface bNazaninFace;

    public FehrestAdapter(Context context, Cursor cursor) {
        mContext = context;
        mCursor = cursor;

        // Read once here, so later changes to FehrestMEIActivity.mTitle do not affect this
        // adapter.
        mitem = FehrestMEIActivity.mTitle;

        // Stops at the first row with a non-empty column 4; if no row has one, images stay off.
        for (int i = 0; i < mCursor.getCount(); i++) {
            mCursor.moveToPosition(i);
            if (mCursor.getString(4) != null && !mCursor.getString(4).equals("")) {
                mShowItemImage = true;
                break;
            }
        }
        BNazaninFont = "BNazanin.ttf";
        bNazaninFace = Typeface.createFromAsset(mContext.getAssets(), "font/" + BNazaninFont); // Create a font into your Typeface

    }

    @Override
    public int getCount() {
        return mCursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // inflate the layout
        View row = convertView;

        // Only a fresh row is inflated; a recycled row keeps whatever visibility and padding an
        // earlier position set on it.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.item_fehrest, null);
        }

        // move the cursor to the correct position
        mCursor.moveToPosition(position);
        // set up the view holder
        FehrestAdapter.ViewHolder holder = new ViewHolder(row);

        // set the typeface
        holder.itemText.setTypeface(bNazaninFace);

        Spannable wordToSpan = new SpannableString(mCursor.getString(2).trim());

        // start is found with the normalized search text, while end adds the length of mFindedText
        // as stored; a match at index 4 for a three-letter search colors characters 4 to 6.
        int start = wordToSpan.toString().indexOf(Utility.normalizeString(mFindedText));
        int end = start + mFindedText.length();
        // highlight the found text only when it lies inside the shown text
        if (start >= 0 && end <= wordToSpan.length()) {
            wordToSpan.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // When images are on, each row shows its own picture, or the default one if column 4 is
        // empty or names no asset, and the text is right aligned.
        if (mShowItemImage) {
            holder.itemImage.setVisibility(View.VISIBLE);
            holder.itemText.setGravity(Gravity.RIGHT);
            if (mCursor.getString(4) != null && !mCursor.getString(4).trim().equals("")) {
                try {
                    AssetManager assetManager = mContext.getAssets();
                    // Pictures sit in assets/items under item_pic_ plus the trimmed column 4, so a
                    // column 4 of 7.png loads items/item_pic_7.png.
                    InputStream ims = assetManager.open("items/item_pic_" + mCursor.getString(4).trim());
                    Drawable d = Drawable.createFromStream(ims, null);
                    ims.close();
                    holder.itemImage.setBackgroundDrawable(d);
                } catch (IOException ex) {
                    System.out.println("Error for image loading with name");
                    // A missing or unreadable asset falls back to the default drawable.
                    holder.itemImage.setBackgroundResource(R.drawable.item_image_default);
                }
            } else {
                holder.itemImage.setBackgroundResource(R.drawable.item_image_default);
            }
        }

        if (mitem != null && !mitem.trim().equals("")) {
            // For this one title the image slot is shown even when mShowItemImage is false. The
            // text also gets a right padding of image_item_width so it clears the picture.
            if (mitem.trim().equals("مقالات")) {
                holder.itemImage.setVisibility(View.VISIBLE);
                holder.itemText.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_right_left_btn_dashboard), 0,
                        (int) mContext.getResources().getDimension(R.dimen.image_item_width), 0);
            }
        }
        holder.itemText.setText(wordToSpan);
        return row;
    }

    public class ViewHolder
    {
        TextView itemText;
        ImageView itemImage;
        LinearLayout relativeLayout1;

        public ViewHolder(View row) {
            itemText = row.findViewById(R.id.fehrest_list_text);
            itemImage = row.findViewById(R.id.item_image);
        }
    }

    public void reload(Cursor cursor) {
        // Reloading without a search word clears any highlight.
        reload(cursor, "");
    }

    public void reload(Cursor cursor, String FindedText) {
        if (mCursor != null)
            mCursor = cursor;

        mFindedText = FindedText;
        // Rescans the new rows for pictures, which can turn images on but never back off, and then
        // redraws the list.
        for (int i = 0; i < mCursor.getCount(); i++) {
            mCursor.moveToPosition(i);
            if (mCursor.getString(4) != null && !mCursor.getString(4).trim().equals("")) {
                mShowItemImage = true;
                break;
            }
        }
        notifyDataSetChanged();
    }
}
