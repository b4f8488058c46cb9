/*
 * Binds the shared grid to the album folder named in the intent extra and moves hidden images into
 * the vault folder under external storage. Its static imageList and selection go to the base
 * class, and a tap records the pager position in Glob before starting ImageEditActivity.
 */
package selvirix.gallery.Activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.BaseAdapter;

import java.io.File;
import java.util.ArrayList;

import selvirix.gallery.Adapter.ImageListAdapter;
import selvirix.gallery.Model.Album;
import selvirix.gallery.Other_Class.Glob;
import selvirix.gallery.R;

/**
 * One album's images; a tap opens ImageEditActivity over imageList, Hide moves the selection into
 * the vault.
 */
public class ListOfImagesActivity extends FileGridActivity {

    public static ArrayList<Album> imageList = new ArrayList<>();
    public static ArrayList<Integer> selectedImagePosition = new ArrayList<>();

    public ListOfImagesActivity() {
        super(IMAGE, R.string.hide, imageList, selectedImagePosition);
    }

    @Override
    protected File getTarget() {
        // The same folder that HiddenImagesActivity lists, so a hidden image shows up there.
        return new File(Environment.getExternalStorageDirectory() + Glob.strHiddenImageFolderName);
    }

    @Override
    protected BaseAdapter createAdapter(ArrayList<Album> fileList) {
        return new ImageListAdapter(fileList, this);
    }

    @Override
    protected void openFile(int position) {
        Glob.intViewPagerPosition = position;
        startActivity(new Intent(this, ImageEditActivity.class));
    }
}
