/*
 * Supplies ViewPager pages from a list of Albums, building an ImageView for each page and letting
 * Glide load the file into it. The view itself is the page key, so isViewFromObject is an identity
 * check and destroyItem removes that same view.
 */
package selvirix.gallery.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import selvirix.gallery.Model.Album;

/**
 * One page per image of the list, each an ImageView that Glide loads from strImagePath.
 */
public class CustomPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Album> imageList;

    public CustomPagerAdapter(Context context, ArrayList<Album> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // Reads the list's current size; the pager only picks up changes after
        // notifyDataSetChanged.
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(new File(imageList.get(position).strImagePath)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
