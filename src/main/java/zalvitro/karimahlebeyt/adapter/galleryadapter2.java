/*
 * Shows a fixed number of gallery images from the app's assets in a second row layout. Each
 * getView call inflates the row if needed, opens "gallery/img (n).jpg" with n one past the
 * position, decodes it and sets it on the row's image view. The holder also looks up a second
 * image view, which only its setImg method fills.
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
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import zalvitro.karimahlebeyt.R;

public class galleryadapter2 extends BaseAdapter {
    Context mcontext;
    Integer mcontimage;
    ImageView imageView;
    public Boolean flag;
    Utility utility;

    public galleryadapter2(Context context, Integer contimg) {
        utility = new Utility(mcontext);
        mcontimage = contimg;
        mcontext = context;
    }

    @Override
    public int getCount() {
        // The count is the Integer given to the constructor, and auto-unboxing throws if it is
        // null.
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
            view = inflater.inflate(R.layout.gallery2_items, null);

        }

        // Position 0 maps to "gallery/img (1).jpg" and position 9 maps to "gallery/img (10).jpg".
        final String numimg = Integer.toString(i + 1);
        final Viewholder viewholder = new Viewholder(view);

        //Get image
        try {
            AssetManager assetManager = mcontext.getAssets();
            InputStream istr = assetManager.open("gallery/img (" + numimg + ").jpg");                    //Open from Assets

            Drawable drawable = Drawable.createFromStream(istr, null);
            // The stream is closed once decoding is done. If open or close throws, the catch below
            // prints a message and the view is returned without a new image.
            istr.close();
            viewholder.img.setImageDrawable(drawable);

        } catch (IOException ex) {
            System.out.println("Error for image loading with name");
        }


        return view;
    }

    public class Viewholder {
        Context context;
        public ImageView img;
        ImageView imgfit;
        TextView iimg;
        public Viewholder(View layoutview) {
            // Both lookups run on every getView call, because the holder is not stored on the
            // view.
            img = layoutview.findViewById(R.id.image_gallery2);
            imgfit=layoutview.findViewById(R.id.showfitimage);
        }
        /**
         * Puts the given drawable into the view found under showfitimage in the constructor.
         */
        public void setImg(Drawable dwb){
            imgfit.setImageDrawable(dwb);
        }

    }
}
