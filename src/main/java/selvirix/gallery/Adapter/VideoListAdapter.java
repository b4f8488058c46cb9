/*
 * Feeds a grid of square video tiles, one per Album, handing each file path to Glide for its
 * thumbnail. A row is marked when its position is in ListOfVideoActivity's static
 * selectedImagePosition set. Because that set is read on every bind, any change to the list's
 * order or size must be matched by a change to the set, or the marks land on the wrong videos.
 * Tile size follows MainActivity2.ScreenWidth.
 */
package selvirix.gallery.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

import selvirix.gallery.Activity.ListOfVideoActivity;
import selvirix.gallery.Activity.MainActivity2;
import selvirix.gallery.Model.Album;
import selvirix.gallery.R;

public class VideoListAdapter extends BaseAdapter {

    /**
     * The adapter keeps the caller's list itself, so selection positions index straight into it.
     */
    ArrayList<Album> albumArrayList;
    Context context;
    BitmapFactory.Options options = new BitmapFactory.Options();

    public VideoListAdapter(ArrayList<Album> albumArrayList, Context context) {
        this.albumArrayList = albumArrayList;
        this.context = context;
        options.inSampleSize = 4;
    }
    @Override
    public int getCount() {
        return albumArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and shift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder=new ViewHolder();
        // Inflated only without a recycled row. Child views are looked up and reset on every bind.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.video_list_item,null);
        }
        viewHolder.ivVideoIcon=convertView.findViewById(R.id.ivVideoIcon);
        viewHolder.llVideoListItemContainer=convertView.findViewById(R.id.llVideoListItemContainer);
        viewHolder.cbIsVideoSelected=convertView.findViewById(R.id.cbIsVideoSelected);

        // A square of ScreenWidth/3 per side, using integer division: 1080 gives 360, and 1082
        // also gives 360.
        viewHolder.ivVideoIcon.getLayoutParams().width=MainActivity2.ScreenWidth/3;
        viewHolder.ivVideoIcon.getLayoutParams().height=MainActivity2.ScreenWidth/3;


        // The video file's path is passed to Glide like an image path, and the thumbnail is loaded
        // asynchronously.
        Glide.with(context).load(new File(albumArrayList.get(position).strImagePath)).into(viewHolder.ivVideoIcon);

        // Both branches reset every selection visual, so a recycled tile never keeps the marking
        // of the position it showed before.
        if (ListOfVideoActivity.selectedImagePosition.contains(position)){
            viewHolder.llVideoListItemContainer.setBackgroundResource(R.drawable.gridviewitemselected);
            viewHolder.cbIsVideoSelected.setChecked(true);
            viewHolder.cbIsVideoSelected.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.llVideoListItemContainer.setBackgroundResource(R.drawable.gridviewitem);
            viewHolder.cbIsVideoSelected.setChecked(false);
            viewHolder.cbIsVideoSelected.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder{
        ImageView ivVideoIcon;
        LinearLayout llVideoListItemContainer;
        CustomCheckBox cbIsVideoSelected;
    }
}
