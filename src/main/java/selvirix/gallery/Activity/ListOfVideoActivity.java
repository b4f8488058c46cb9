/*
 * Binds the shared grid to the album folder named in the intent extra and shows only video types.
 * It moves hidden videos into the vault folder that HiddenVideoActivity lists and plays a tapped
 * video through playVideo.
 */
package selvirix.gallery.Activity;

import android.os.Environment;
import android.widget.BaseAdapter;

import java.io.File;
import java.util.ArrayList;

import selvirix.gallery.Adapter.VideoListAdapter;
import selvirix.gallery.Model.Album;
import selvirix.gallery.Other_Class.Glob;
import selvirix.gallery.R;

/**
 * One album's videos; a tap plays the video, Hide moves the selection into the vault.
 */
public class ListOfVideoActivity extends FileGridActivity {

    /**
     * Static but emptied in onCreate, so a selection never carries over between screens.
     */
    public static ArrayList<Integer> selectedImagePosition = new ArrayList<>();

    public ListOfVideoActivity() {
        super(VIDEO, R.string.hide, new ArrayList<Album>(), selectedImagePosition);
    }

    @Override
    protected File getTarget() {
        return new File(Environment.getExternalStorageDirectory() + Glob.strHiddenVideoFolderName);
    }

    @Override
    protected BaseAdapter createAdapter(ArrayList<Album> fileList) {
        return new VideoListAdapter(fileList, this);
    }

    @Override
    protected void openFile(int position) {
        playVideo(position);
    }
}
