/*
 * Lists cursor records as text rows, one row per record. getView moves the cursor to the row's
 * position, reads its third column, trims it and shows it in the BZar typeface in the view the
 * holder calls bookimage.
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

public class libraryadapter extends BaseAdapter {
    Context mcontext;
    Cursor mcursor;
    Utility mUtility;

    public libraryadapter(Context context, Cursor cursor) {
        mcontext = context;
        mcursor = cursor;
        mUtility=new Utility(mcontext);

    }

    @Override
    public int getCount() {
        // The row count follows the cursor, so an empty cursor gives an empty list.
        return mcursor.getCount();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // Get LayoutInflater object.
            view = inflater.inflate(R.layout.library_items, null);
        }

        ViewHolder view_holder = new ViewHolder(view);

        // Set BZar font for all items.
        Typeface ifont = Typeface.createFromAsset(mcontext.getAssets(), "font/BZar.ttf");

        // The typeface above is loaded from assets on every call. The cursor is moved first so
        // that getString reads this row's record.
        mcursor.moveToPosition(i);
        // Column index 2 holds the shown text, and trim removes leading and trailing spaces.
        String body_line = mcursor.getString(2).trim();

        view_holder.bookimage.setTypeface(ifont);
        view_holder.bookimage.setText(body_line);

        return view;
    }

    public class ViewHolder {
        Context context;
        /**
         * This TextView receives the record text set in getView.
         */
        TextView bookimage;
        TextView bookname;

        public ViewHolder(View layoutview) {
            bookimage = layoutview.findViewById(R.id.library_book_image);

        }
    }
}
