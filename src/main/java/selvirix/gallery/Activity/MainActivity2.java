/*
 * Builds the folder list by walking external storage for folders that directly hold images or
 * videos, and opens the matching grid screen for a tapped folder. strType records the current mode
 * and is set before each walk, because findDirectories and the item listener both read it. The
 * vault button swaps the list for HiddenFilesFragment, and the password button opens
 * SetPasswordActivity.
 */
package selvirix.gallery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import selvirix.gallery.Adapter.DirectoryAdapter;
import selvirix.gallery.Fragment.HiddenFilesFragment;
import selvirix.gallery.Model.Album;
import selvirix.gallery.R;

/**
 * Start screen: the folders under external storage that hold images, or videos, and the vault.
 * Folders whose name starts with a dot, the vault's among them, are left out.
 */
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Pixel width of the display, stored on each onCreate for other classes to read.
     */
    public static int ScreenWidth;

    private ListView lvDirectory;
    private FrameLayout flHiddenFiles;
    private ArrayList<Album> directoryList = new ArrayList<>();
    private String strType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ScreenWidth = getResources().getDisplayMetrics().widthPixels;
        lvDirectory = findViewById(R.id.lvDirectory);
        flHiddenFiles = findViewById(R.id.flHiddenFiles);
        findViewById(R.id.btnImages).setOnClickListener(this);
        findViewById(R.id.btnVideos).setOnClickListener(this);
        findViewById(R.id.btnHidden).setOnClickListener(this);
        findViewById(R.id.btnSetPassword).setOnClickListener(this);
        lvDirectory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read at tap time, so the opened screen matches the mode the list was last built
                // for.
                Class<?> screen = strType.equals(FileGridActivity.IMAGE) ? ListOfImagesActivity.class : ListOfVideoActivity.class;
                // Positions line up with directoryList because showDirectories hands the adapter
                // that same list.
                startActivity(new Intent(MainActivity2.this, screen).putExtra(FileGridActivity.EXTRA_FOLDER, directoryList.get(position).strImagePath));
            }
        });
        showDirectories(FileGridActivity.IMAGE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnImages:
                showDirectories(FileGridActivity.IMAGE);
                break;
            case R.id.btnVideos:
                showDirectories(FileGridActivity.VIDEO);
                break;
            case R.id.btnHidden:
                lvDirectory.setVisibility(View.GONE);
                flHiddenFiles.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.flHiddenFiles, new HiddenFilesFragment()).commit();
                break;
            case R.id.btnSetPassword:
                startActivity(new Intent(this, SetPasswordActivity.class));
                break;
        }
    }

    private void showDirectories(String strType) {
        this.strType = strType;
        directoryList.clear();
        findDirectories(Environment.getExternalStorageDirectory());
        // A new adapter each time, so the list redraws from the rebuilt directoryList.
        lvDirectory.setAdapter(new DirectoryAdapter(directoryList, this));
        lvDirectory.setVisibility(View.VISIBLE);
        flHiddenFiles.setVisibility(View.GONE);
    }

    private void findDirectories(File directory) {
        // Only direct files count: with just DCIM/Camera/a.jpg, Camera gets count 1 and DCIM is
        // not listed.
        int count = FileGridActivity.listFiles(directory, strType).size();
        if (count > 0) {
            Album album = new Album();
            album.name = directory.getName();
            album.strImagePath = directory.getPath();
            album.count = count;
            directoryList.add(album);
        }
        // A parent is added before its children, and children come in whatever order listFiles
        // returns.
        File[] children = directory.listFiles();
        if (children == null)
            return;
        for (File child : children) {
            // Skipping dot names keeps the vault folders, and any other hidden folder with its
            // whole subtree, out of the list.
            if (child.isDirectory() && !child.getName().startsWith("."))
                findDirectories(child);
        }
    }
}
