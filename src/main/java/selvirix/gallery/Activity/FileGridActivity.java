/*
 * Lists the files of one folder whose MIME type, taken from the extension, has a given prefix, and
 * lets the user open them or select and move them. Subclasses supply the folder, the target, the
 * adapter and the open action. The constructor receives the list and selection objects, which
 * subclasses may keep static so other screens can read them. Selection holds grid positions into
 * fileList, so a reload may only happen after those positions have been used.
 */
package selvirix.gallery.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import selvirix.gallery.Model.Album;
import selvirix.gallery.R;

/**
 * Grid of one folder's images or videos, shared by the album and vault screens. A tap opens a
 * file; a long press, or a tap while something is selected, toggles its selection; the button
 * moves the selected files into getTarget().
 */
public abstract class FileGridActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    public static final String EXTRA_FOLDER = "folder";
    public static final String IMAGE = "image/", VIDEO = "video/";

    private final String strType;
    private final int intMoveText;
    protected final ArrayList<Album> fileList;
    private final ArrayList<Integer> selectedPosition;
    private BaseAdapter adapter;

    protected FileGridActivity(String strType, int intMoveText, ArrayList<Album> fileList, ArrayList<Integer> selectedPosition) {
        this.strType = strType;
        this.intMoveText = intMoveText;
        this.fileList = fileList;
        this.selectedPosition = selectedPosition;
    }

    protected abstract File getTarget();

    protected abstract BaseAdapter createAdapter(ArrayList<Album> fileList);

    protected abstract void openFile(int position);

    protected File getFolder() {
        return new File(getIntent().getStringExtra(EXTRA_FOLDER));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_grid);
        GridView gvFiles = findViewById(R.id.gvFiles);
        Button btnMove = findViewById(R.id.btnMove);
        btnMove.setText(intMoveText);
        btnMove.setOnClickListener(this);
        // Cleared before the first load, because a static list kept from an earlier instance would
        // mark positions in a different listing.
        selectedPosition.clear();
        adapter = createAdapter(fileList);
        gvFiles.setAdapter(adapter);
        gvFiles.setOnItemClickListener(this);
        gvFiles.setOnItemLongClickListener(this);
        loadFiles();
    }

    private void loadFiles() {
        fileList.clear();
        fileList.addAll(listFiles(getFolder(), strType));
        adapter.notifyDataSetChanged();
    }

    /**
     * The files directly in the folder whose type, read from the extension, starts with strType.
     */
    public static ArrayList<Album> listFiles(File folder, String strType) {
        ArrayList<Album> files = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children == null)
            return files;
        // Sorting by path gives a fixed order, so a position maps to the same file on every reload
        // while the folder is unchanged.
        Arrays.sort(children);
        for (File child : children) {
            // The extension is everything after the last dot, lower-cased, so "a.JPG" looks up
            // "jpg" and gets image/jpeg; a name with no dot is looked up whole.
            String strMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(child.getName().substring(child.getName().lastIndexOf('.') + 1).toLowerCase());
            // isFile drops subfolders even when their name has a media extension; the trailing
            // slash in IMAGE and VIDEO makes the prefix match only the top-level type.
            if (child.isFile() && strMimeType != null && strMimeType.startsWith(strType)) {
                Album album = new Album();
                album.name = child.getName();
                album.strImagePath = child.getPath();
                files.add(album);
            }
        }
        return files;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While anything is selected, a tap grows or shrinks the selection instead of opening a
        // file.
        if (selectedPosition.isEmpty())
            openFile(position);
        else
            onItemLongClick(parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // remove(Object) with the boxed value removes the entry equal to position, whereas
        // remove(int) would drop the entry at that index. A false result means the position was
        // not selected, so it is added.
        if (!selectedPosition.remove(Integer.valueOf(position)))
            selectedPosition.add(position);
        adapter.notifyDataSetChanged();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    @Override
    public void onClick(View view) {
        File target = getTarget();
        // Created first, so a vault or public folder that does not exist yet can receive the
        // files.
        target.mkdirs();
        for (int position : selectedPosition) {
            File file = new File(fileList.get(position).strImagePath);
            // The file keeps its name and lands at target/name.
            file.renameTo(new File(target, file.getName()));
        }
        selectedPosition.clear();
        // Clearing and reloading come only after the loop, because the positions index the list as
        // it was before any file left.
        loadFiles();
    }

    protected void playVideo(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Hands the file URI with a generic video type to whichever app handles ACTION_VIEW.
        intent.setDataAndType(Uri.fromFile(new File(fileList.get(position).strImagePath)), "video/*");
        startActivity(intent);
    }
}
