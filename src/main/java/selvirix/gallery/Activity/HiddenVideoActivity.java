/*
 * Points the shared grid at the video vault folder, moves unhidden videos into the public Movies
 * directory and plays a tapped video in an external viewer. Its file list is new for each
 * instance, while the selection list is static and emptied again in onCreate; Back starts
 * MainActivity2 and finishes.
 */
package selvirix.gallery.Activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.BaseAdapter;

import java.io.File;
import java.util.ArrayList;

import selvirix.gallery.Adapter.HiddenVideoListAdapter;
import selvirix.gallery.Model.Album;
import selvirix.gallery.Other_Class.Glob;
import selvirix.gallery.R;

/**
 * The vault's videos; a tap plays the video, Unhide moves the selection into Movies.
 */
public class HiddenVideoActivity extends FileGridActivity {

    /**
     * Static, so it outlives each instance; FileGridActivity.onCreate empties it.
     */
    public static ArrayList<Integer> selectedImagePosition = new ArrayList<>();

    public HiddenVideoActivity() {
        super(VIDEO, R.string.unhide, new ArrayList<Album>(), selectedImagePosition);
    }

    @Override
    protected File getFolder() {
        return new File(Environment.getExternalStorageDirectory() + Glob.strHiddenVideoFolderName);
    }

    @Override
    protected File getTarget() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    @Override
    protected BaseAdapter createAdapter(ArrayList<Album> fileList) {
        return new HiddenVideoListAdapter(fileList, this);
    }

    @Override
    protected void openFile(int position) {
        playVideo(position);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity2.class));
        finish();
    }
}
