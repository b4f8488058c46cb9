/*
 * Drives the grid and viewer screens end to end on files written into test storage. The first two
 * tests cover an image album and a video album: opening, selecting by long press and tap, and
 * moving the selection into the vault folders. The third opens the viewer and walks its menu
 * through details, wallpaper, starting and stopping the slideshow, rename, and back to the start
 * screen.
 */
package selvirix.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import selvirix.gallery.Activity.ImageEditActivity;
import selvirix.gallery.Activity.MainActivity2;

public class AlbumTest extends GalleryTestCase {

    @Test
    public void albumSelectsOpensAndHidesImages() throws Exception {
        for (String name : new String[]{"a", "b", "c"})
            image("DCIM/Trip/" + name + ".jpg", 8, 8, 0xFFFF0000);
        Activity album = openAlbum(0);
        GridView grid = album.findViewById(R.id.gvFiles);
        // Three .jpg files give one grid cell each.
        assertEquals(3, grid.getAdapter().getCount());

        // Nothing is selected yet, so this tap opens the viewer on page 2 instead of selecting.
        grid.performItemClick(null, 2, 2);
        Activity viewer = next(album);
        assertEquals(ImageEditActivity.class, viewer.getClass());
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());

        // Called through the listener because performItemClick only simulates a tap; this selects
        // position 0.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.cbIsImageSelected).getVisibility());
        // The selection is now non-empty, so this tap turns 1 on and the next one turns it off,
        // leaving only a.jpg selected.
        grid.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.cbIsImageSelected).getVisibility());
        grid.performItemClick(null, 1, 1);
        assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.cbIsImageSelected).getVisibility());

        // Only a.jpg moves: its vault copy exists, the source is gone and the reloaded grid has
        // two cells.
        album.findViewById(R.id.btnMove).performClick();
        assertTrue(storage(".MyGalleryImage/a.jpg").exists());
        assertFalse(storage("DCIM/Trip/a.jpg").exists());
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void videoAlbumPlaysAndHidesVideos() throws Exception {
        // An empty file is enough, because the type comes from the .mp4 extension, not the
        // contents.
        storage("Movies/Trip/a.mp4").createNewFile();
        Activity main = startApp();
        main.findViewById(R.id.btnVideos).performClick();
        ((ListView) main.findViewById(R.id.lvDirectory)).performItemClick(null, 0, 0);
        Activity album = next(main);
        GridView grid = album.findViewById(R.id.gvFiles);
        grid.performItemClick(null, 0, 0);
        // The video goes out to another app rather than to a screen of this one.
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        album.findViewById(R.id.btnMove).performClick();
        assertTrue(storage(".MyGalleryVideo/a.mp4").exists());
        // The only video was moved, so the reloaded album is empty.
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void viewerMenuDetailsWallpaperSlideshowAndRename() throws Exception {
        // Its width of 1280 is what the 640 checked below is half of.
        File first = image("DCIM/Trip/a.jpg", 1280, 960, 0xFFFF0000);
        image("DCIM/Trip/b.jpg", 8, 8, 0xFF00FF00);
        Activity album = openAlbum(0);
        ((GridView) album.findViewById(R.id.gvFiles)).performItemClick(null, 0, 0);
        Activity viewer = next(album);

        clickMenu(viewer, R.id.menuDetails);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(first.getPath(), ((TextView) details.findViewById(R.id.tvImagePath)).getText().toString());
        assertEquals("jpg", ((TextView) details.findViewById(R.id.tvImageType)).getText().toString());
        // The expected size goes through the same formatter, so the text matches whatever unit and
        // number format the device uses.
        assertEquals(Formatter.formatFileSize(viewer, first.length()), ((TextView) details.findViewById(R.id.tvImageSize)).getText().toString());
        details.findViewById(R.id.tvOk).performClick();

        // Runs AsyncTask work on the calling thread, so the wallpaper is set before the next line
        // reads it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        clickMenu(viewer, R.id.menuSetAsWallpaper);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // Decoded at half size, the most that still covers the 320x470 screen.
        assertEquals(640, wallpaper.getWidth());

        View header = viewer.findViewById(R.id.llTopHeaderContainer);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        clickMenu(viewer, R.id.menuSlideShow);
        clickMenu(viewer, R.id.menuSlideShow);
        assertEquals(View.GONE, header.getVisibility());
        // The first tick shows the page the slideshow started on, the second the next one.
        Thread.sleep(6500);
        // Idling the main looper after the wait lets pending page changes run before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // Back during the slideshow only ends it: the header returns and the screen stays open.
        viewer.onBackPressed();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertFalse(viewer.isFinishing());
        // A further wait with no page change shows the slideshow has really stopped.
        Thread.sleep(3500);
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());

        // Back to a.jpg, the image the renames act on.
        pager.setCurrentItem(0);
        // The name of another image in the folder is refused; that image stays.
        for (String name : new String[]{"b", "renamed"}) {
            clickMenu(viewer, R.id.menuRename);
            Dialog rename = ShadowDialog.getLatestDialog();
            ((EditText) rename.findViewById(R.id.etRenameFile)).setText(name);
            rename.findViewById(R.id.btnRename).performClick();
        }
        // b.jpg survives the refused attempt, and a.jpg now exists only as renamed.jpg.
        assertTrue(storage("DCIM/Trip/b.jpg").exists());
        assertTrue(storage("DCIM/Trip/renamed.jpg").exists());
        assertFalse(first.exists());
        clickMenu(viewer, R.id.menuDetails);
        // Details show the new path, so the viewer's entry follows the rename.
        assertEquals(storage("DCIM/Trip/renamed.jpg").getPath(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvImagePath)).getText().toString());

        viewer.onBackPressed();
        // With the slideshow already ended, this back starts the start screen.
        assertEquals(MainActivity2.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }
}
