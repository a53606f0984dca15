/*
 * Lists dashboard titles from a cursor, one row per record, using column 2 trimmed and a bold
 * font. When the search-in-contents setting is 1, one extra row labelled with the search string is
 * appended at the end. Row count and row content both consult the same Utility flag, so that they
 * agree.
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

public class dashboardadapter1 extends BaseAdapter {
	Context mContext;
	Cursor mCursor;
	String[] mItemTitle;
	Typeface mBZarBdFace;
	String mBZarBdFont = "BZarBd.ttf";
	Utility mUtility;
	
	public dashboardadapter1(Context context, Cursor cursor) {
		mContext = context;
		mCursor = cursor;
		mUtility = new Utility(mContext);
		mBZarBdFace = Typeface.createFromAsset(mContext.getAssets(), "font/" + mBZarBdFont);
	}
	
	
	@Override
	public int getCount() {
		// The flag adds one row past the cursor's records; with 5 records there are 6 rows.
		return (mUtility.getSearchInContentsState()) ? mCursor.getCount() + 1 : mCursor.getCount();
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
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.item_dashboard, null);
		}
		
		ViewHolder holder = new ViewHolder(row);
		holder.mItemDashboard.setTypeface(mBZarBdFace);
		// The last position is the search row only when the flag is set; otherwise it is an
		// ordinary cursor record.
		if (position == getCount() - 1 && mUtility.getSearchInContentsState()) {
			holder.mItemDashboard.setText(mContext.getString(R.string.search));
		} else {
			// The shared cursor is repositioned on each bind, so any other reader of it sees the
			// position last bound here.
			mCursor.moveToPosition(position);
			holder.mItemDashboard.setText(mCursor.getString(2).trim());
		}
		
		return row;
	}
	
	public class ViewHolder {
		Context context;
		TextView mItemDashboard;
		public ViewHolder(View row) {
			this.mItemDashboard = row.findViewById(R.id.item_dashboard_img);
		}
	}
}
