/*
 * Shows one dashboard row per cursor record, plus a trailing search row when the
 * search-in-contents setting read through Utility is on. getCount and getView both read that
 * setting, so the extra row can appear only at the last position. Every other row moves the shared
 * cursor to its position and shows that record's third column, trimmed, in a bold typeface loaded
 * once in the constructor.
 */
package zalvitro.karimahlebeyt.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalvitro.karimahlebeyt.R;

public class dashboardadapter2 extends BaseAdapter {

	Context mContext;
	Cursor mCursor;
	String[] mItemTitle;
	Typeface mBZarBdFace;
	Utility mUtility;

	String mBZarBdFont = "BZarBd.ttf";

	public dashboardadapter2(Context con, Cursor itemTitle) {
		mContext = con;
		mCursor = itemTitle;
		mUtility = new Utility(mContext);
		mBZarBdFace = Typeface.createFromAsset(mContext.getAssets(), "font/"
				+ mBZarBdFont);
	}

	@Override
	public int getCount() {
		// With 5 cursor rows and the setting on, the list has 6 rows, and position 5 becomes the
		// search row.
		if (mUtility.getSearchInContentsState())
			return mCursor.getCount() + 1;
		else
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

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // Get
																		// LayoutInflater
																		// object.
			convertView = inflater.inflate(R.layout.item_dashboard2, null);

		}
		ViewHolder holder = new ViewHolder(convertView);
		holder.mItemDashboard.setTypeface(mBZarBdFace);
		// This is checked before the cursor is touched, since the search row's position lies one
		// past the cursor's last record.
		if (position == getCount() - 1 && mUtility.getSearchInContentsState()) {
			holder.mItemDashboard.setText(mContext.getString(R.string.search));
		} else {
			mCursor.moveToPosition(position);
			// Column index 2 is read only after moveToPosition; trim drops surrounding whitespace.
			holder.mItemDashboard.setText(mCursor.getString(2).trim());
		}

		return convertView;
	}

	public class ViewHolder {
		Context context;
		TextView mItemDashboard;

		public ViewHolder(View layoutView) {
			mItemDashboard = layoutView
					.findViewById(R.id.item_dashboard2_img);
		}

	}
}
