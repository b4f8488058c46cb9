/*
 * Feeds a list view with one row per Album, binding only each album's name. A row is inflated from
 * directort_list_item only when the list supplies no recycled view; otherwise the recycled view is
 * rebound. The adapter reads the caller's list directly, so its contents decide the row count and
 * order.
 */
package selvirix.gallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import selvirix.gallery.Model.Album;
import selvirix.gallery.R;

public class DirectoryAdapter extends BaseAdapter {

    ArrayList<Album> arrayListDirectory;
    Context context;
    public DirectoryAdapter(ArrayList<Album> arrayListDirectory, Context context) {
        this.arrayListDirectory = arrayListDirectory;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayListDirectory.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListDirectory.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they shift whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder=new ViewHolder();
        // A recycled row already has its child views, so it is rebound below rather than inflated
        // again.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.directort_list_item,null);
        }

        viewHolder.ivDirectoryIcon=convertView.findViewById(R.id.ivDirectoryIcon);
        viewHolder.tvDirectoryName=convertView.findViewById(R.id.tvDirectoryName);


        // position indexes the same list that getCount sizes, so it stays within range while the
        // list is unchanged.
        viewHolder.tvDirectoryName.setText(arrayListDirectory.get(position).name);

        return convertView;
    }

    public class ViewHolder{
        TextView tvDirectoryName;
        ImageView ivDirectoryIcon;
    }
}
