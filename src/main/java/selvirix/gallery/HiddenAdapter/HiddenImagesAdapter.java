/*
 * Supplies grid cells for hidden images. Each cell is sized to a third of
 * MainActivity2.ScreenWidth and loads its image file with Glide. It shows a checked box and a
 * selected background when its position is in HiddenImagesActivity.selectedImagePosition. The
 * adapter reads the caller's list directly, so changes to that list appear once the grid redraws.
 */
package selvirix.gallery.HiddenAdapter;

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

import selvirix.gallery.Activity.HiddenImagesActivity;
import selvirix.gallery.Activity.MainActivity2;
import selvirix.gallery.Model.Album;
import selvirix.gallery.R;

public class HiddenImagesAdapter extends BaseAdapter {

    ArrayList<Album> albumArrayList;
    Context context;

    public HiddenImagesAdapter(ArrayList<Album> albumArrayList, Context context)
    {
        this.albumArrayList = albumArrayList;
        this.context = context;
        this.options.inSampleSize = 4;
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
        // The position doubles as the ID, so IDs shift whenever items are added to or removed from
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // A fresh holder is built on every call and never stored as a tag, so the view lookups
        // repeat even for recycled cells.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView ==null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.hidden_image_list_item,null);
        }

        viewHolder.ivHiddenImageListItem = convertView.findViewById(R.id.ivHiddenImageListItem);
        viewHolder.llImageListItemContainer = convertView.findViewById(R.id.llImageListItemContainer);
        viewHolder.cbIsVideoSelected = convertView.findViewById(R.id.cbIsVideoSelected);

        // The cell is kept square with integer division; for example, a ScreenWidth of 1080 gives
        // 360-pixel cells, and a remainder is dropped.
        viewHolder.ivHiddenImageListItem.getLayoutParams().width = MainActivity2.ScreenWidth/3;
        viewHolder.ivHiddenImageListItem.getLayoutParams().height = MainActivity2.ScreenWidth/3;

            Glide
                    .with(context)
                    .load(new File(albumArrayList.get(position).strImagePath))
                    .into(viewHolder.ivHiddenImageListItem);

        // Both branches set the background, the checked state and the visibility, because a
        // recycled convertView keeps whatever the previous position left on it.
        if(HiddenImagesActivity.selectedImagePosition.contains(position)) {
            viewHolder.llImageListItemContainer.setBackgroundResource(R.drawable.gridviewitemselected);
            viewHolder.cbIsVideoSelected.setChecked(true);
            viewHolder.cbIsVideoSelected.setVisibility(View.VISIBLE);
        }else {
            viewHolder.llImageListItemContainer.setBackgroundResource(R.drawable.gridviewitem);
            viewHolder.cbIsVideoSelected.setChecked(false);
            viewHolder.cbIsVideoSelected.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder{
        ImageView ivHiddenImageListItem;
        LinearLayout llImageListItemContainer;
        CustomCheckBox cbIsVideoSelected;
    }

    BitmapFactory.Options options=new BitmapFactory.Options();

}
