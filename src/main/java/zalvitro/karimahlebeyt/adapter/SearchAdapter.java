/*
 * Shows search results as styled text rows. reload(Spannable[]) swaps in a new array and notifies
 * the list. getView then puts each entry into a reused or newly inflated row, using the bundled
 * font and the user's font size.
 */
package zalvitro.karimahlebeyt.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalvitro.karimahlebeyt.R;

public class SearchAdapter extends BaseAdapter {
	Context mContext;
	Spannable[] mSearchItems;
	Typeface typeface;
	SharedPreferences mPrefs;
	ViewHolder holder;
	Spannable[] mWordSpannable;
	
	public SearchAdapter(Context context) {
		mContext = context;
		mSearchItems = null;
		String BNazaninFont = "BNazanin.ttf";
		typeface = Typeface.createFromAsset(mContext.getAssets(), "font/" + BNazaninFont);
		
	}

	@Override
	public int getCount() {
		// A null array, as left by the constructor or by reload(), counts as an empty list.
		return (mSearchItems == null) ? 0 : mSearchItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mSearchItems[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row  = inflater.inflate(R.layout.item_show_search, null);
		}
		// A new holder is built on every bind rather than stored on the row, so the view lookup
		// runs each time.
		holder = new ViewHolder(row);
		holder.itemTextView.setVisibility(TextView.VISIBLE);
		
		mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		holder.itemTextView.setTypeface(typeface);
		// The fallback size is one third of the way from the minimum to the maximum dimension: a
		// minimum of 12px and a maximum of 30px give 12 + 18 / 3 = 18px. It is used only when no
		// font_size preference is stored.
		float defaultSize = mContext.getResources().getDimension(R.dimen.font_size_min) +
				(mContext.getResources().getDimension(R.dimen.font_size_max) - mContext.getResources().getDimension(R.dimen.font_size_min))
				/ 3;
		// font_size is stored as a string of pixels, so it is parsed on every bind.
		holder.itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(mPrefs.getString("font_size", String.valueOf(defaultSize))));
		holder.itemTextView.setText(mSearchItems[position]);
		return row;
	}
	
	public void reload() {
		// Passing null empties the list, since getCount then returns 0.
		reload(null);
	}
	
	public void reload(Spannable[] searchItems) {
		mSearchItems = searchItems;
		notifyDataSetChanged();
	}
	
	public class ViewHolder {
	
		TextView itemTextView;
		public ViewHolder(View row) {
			this.itemTextView = row.findViewById(R.id.item_search);
		}
	}
	
}
