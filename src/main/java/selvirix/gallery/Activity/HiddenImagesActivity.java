/*
 * Points the shared grid at the image vault folder instead of an intent extra and moves unhidden
 * images into the public Pictures directory. The static imageList and selection are passed to the
 * base class, so they hold this screen's listing once it loads. Opening a file sets
 * blnIsFromHidden and the pager position before starting the viewer.
 */
package selvirix.gallery.Activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.BaseAdapter;

import java.io.File;
import java.util.ArrayList;

import selvirix.gallery.HiddenAdapter.HiddenImagesAdapter;
import selvirix.gallery.Model.Album;
import selvirix.gallery.Other_Class.Glob;
import selvirix.gallery.R;

/**
 * The vault's images; a tap opens ImageEditActivity over imageList, Unhide moves the selection
 * into Pictures.
 */
public class HiddenImagesActivity extends FileGridActivity {

    public static boolean blnIsFromHidden;
    public static ArrayList<Album> imageList = new ArrayList<>();
    public static ArrayList<Integer> selectedImagePosition = new ArrayList<>();

    public HiddenImagesActivity() {
        super(IMAGE, R.string.unhide, imageList, selectedImagePosition);
    }

    @Override
    protected File getFolder() {
        return new File(Environment.getExternalStorageDirectory() + Glob.strHiddenImageFolderName);
    }

    @Override
    protected File getTarget() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    @Override
    protected BaseAdapter createAdapter(ArrayList<Album> fileList) {
        return new HiddenImagesAdapter(fileList, this);
    }

    @Override
    protected void openFile(int position) {
        blnIsFromHidden = true;
        Glob.intViewPagerPosition = position;
        startActivity(new Intent(this, ImageEditActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back step with a fresh start screen.
        startActivity(new Intent(this, MainActivity2.class));
        finish();
    }
}
