/*
 * Fills a list from a cursor, one item_show_text row per record, and shows the text held in column
 * 2 in the BNazanin font. Every stored character is lowered by 500 to recover the text. The first
 * two characters of the result then pick the alignment and color and are stripped off. Strings
 * without one of the known prefixes are shown in full, right aligned in black.
 */
package zalvitro.karimahlebeyt.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import zalvitro.karimahlebeyt.R;

public class FadakCursorAdapter extends SimpleCursorAdapter
{
    private LayoutInflater inflater;
    int mResourceImage;
    Typeface mBNazaninFace;
    String mBNazaninFont;

    public FadakCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int resourceImage)
    {
        super(context, layout, c, from, to);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mResourceImage = resourceImage;
        mBNazaninFont = "BNazanin.ttf";
        // The font is loaded from assets/font once per adapter and reused for every bound row.
        mBNazaninFace = Typeface.createFromAsset(context.getAssets(), "font/" + mBNazaninFont); // Create a font into your Typeface

        }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        /*  Inflate the row layout  */
        View view;
        // Every row uses item_show_text, whatever layout was passed to the constructor.
        view = inflater.inflate(R.layout.item_show_text, parent, false);
        return view;
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {  //This is where we put runtime layout drawing logic, first : check view
            TextView textView = view.findViewById(R.id.item_text);

            if (textView != null) { //If there's a text view do stuff
                //Decode the stored text; its first two characters select the style
                char[] cmpAlignment;
                // Column 2 holds the encoded text; a null value throws, and the outer catch then
                // skips the row.
                cmpAlignment = cursor.getString(2).toCharArray();
                StringBuilder reString = new StringBuilder();

                for (Character ch : cmpAlignment) {
                    // Each character code drops by 500, so a stored code 598 becomes 98, the
                    // letter b.
                    char tmpChar = (char) (ch - 500);
                    reString.append(tmpChar);
                }
                textView.setTypeface(mBNazaninFace);
                // Prefixes bc, br and bl give blue text that is centered, right aligned or left
                // aligned. Prefixes sc and sr give blue text centered or right aligned, and cc
                // gives black centered text. All of them use font_size_min and drop the two
                // letters, so a decoded brAbc shows Abc, right aligned in blue. A decoded text
                // shorter than two characters makes substring throw, and the catch skips the row.
                if (reString.toString().substring(0, 2).equals("bc")) {
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_size_min));
                    textView.setTextColor(Color.BLUE);
                    textView.setText(reString.toString().substring(2, reString.toString().length()));
                } else if (reString.toString().substring(0, 2).equals("br")) {
                    textView.setGravity(Gravity.RIGHT);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_size_min));
                    textView.setTextColor(Color.BLUE);
                    textView.setText(reString.toString().substring(2, reString.toString().length()));
                } else if (reString.toString().substring(0, 2).equals("bl")) {
                    textView.setGravity(Gravity.LEFT);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_size_min));
                    textView.setTextColor(Color.BLUE);
                    textView.setText(reString.toString().substring(2, reString.toString().length()));
                } else if (reString.toString().substring(0, 2).equals("sc")) {
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_size_min));
                    textView.setTextColor(Color.BLUE);
                    textView.setText(reString.toString().substring(2, reString.toString().length()));
                } else if (reString.toString().substring(0, 2).equals("sr")) {
                    textView.setGravity(Gravity.RIGHT);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_size_min));
                    textView.setTextColor(Color.BLUE);
                    textView.setText(reString.toString().substring(2, reString.toString().length()));
                } else if (reString.toString().substring(0, 2).equals("cc")) {
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_size_min));
                    textView.setTextColor(Color.BLACK);
                    textView.setText(reString.toString().substring(2, reString.toString().length()));
                } else {
                    // Any other prefix keeps the whole decoded text, its first two characters
                    // included.
                    textView.setGravity(Gravity.RIGHT);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_size_min));
                    textView.setTextColor(Color.BLACK);
                    textView.setText(reString.toString());
                }
            }
        } catch (Exception e) {}
    }


}
