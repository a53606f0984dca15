/*
 * Shows a fixed number of gallery images loaded from the app's assets. For position i, getView
 * opens the asset whose number is i plus one, decodes it into a Drawable and places it in the
 * row's ImageView. A new holder is built on each call, so the image view is looked up again every
 * time.
 */
package zalvitro.karimahlebeyt.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import zalvitro.karimahlebeyt.R;

public class galleryadapter extends BaseAdapter {
    Context mcontext;
    Integer mcontimage;
    Drawable drawable1;

    public galleryadapter(Context context, Integer contimg) {
        mcontimage = contimg;
        mcontext = context;
    }

    @Override
    public int getCount() {
        // The count comes straight from the constructor argument, and auto-unboxing of this
        // Integer throws if it was null.
        return mcontimage;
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
            view = inflater.inflate(R.layout.gallery1_items, null);

        }

        Viewholder viewholder = new Viewholder(view);

        // Asset names start at 1, so position 0 opens "gallery/img (1).jpg" and position 4 opens
        // "gallery/img (5).jpg".
        String numimg = Integer.toString(i + 1);

        //Get image
        try {
            AssetManager assetManager = mcontext.getAssets();
            InputStream istr = assetManager.open("gallery/img (" + numimg + ").jpg");                    //Open from Assets

            // The last decoded image is kept in this field, which each call overwrites.
            drawable1 = Drawable.createFromStream(istr, null);
            istr.close();

            viewholder.img.setImageDrawable(drawable1);

        } catch (IOException ex) {
            System.out.println("Error for image loading with name");
        }
        return view;
    }

    public class Viewholder {
        Context context;
        public ImageView img;


        public Viewholder(View layoutview) {
            img = layoutview.findViewById(R.id.image_gallery1);

        }

    }
}
