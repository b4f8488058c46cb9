/*
 * Base for Robolectric tests that drive the gallery through real intents, with native graphics so
 * bitmaps and drawing hold real pixels. Every screen goes through start, which builds and resumes
 * it, records its controller in the shared static list and idles the main looper; closeScreens
 * empties that list after each test. next follows the intent a screen has recorded, so the click
 * that starts a screen must come first. The file helpers write under the emulated external storage
 * that the app reads.
 */
package selvirix.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does and follows the screens it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GalleryTestCase {

    protected static Activity startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry decides the class, so this opens whatever activity the app
        // declares as its start.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /**
     * Static so the helpers can stay static; it lives across tests and only closeScreens empties
     * it.
     */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    protected static Activity start(Intent intent) throws Exception {
        // The intent must name a component, since the class is loaded from its name; a class that
        // is not an Activity fails in asSubclass.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start, resume and becoming visible, so its
        // views are laid out when this returns.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        // Runs work posted during startup, such as the ad callback, before the test looks at the
        // views.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Ends the screens a test started, as the system does, so none of them is laid out in the next test. */
    @After
    public void closeScreens() {
        started.forEach(ActivityController::close);
        started.clear();
    }

    /** Starts the screen that the given one asked for last. */
    protected static Activity next(Activity activity) throws Exception {
        // The shadow hands over the recorded intent and drops it, so each started screen is
        // followed once.
        return start(shadowOf(activity).getNextStartedActivity());
    }

    /** Starts the app and opens the album at that row of its list. */
    protected static Activity openAlbum(int row) throws Exception {
        Activity main = startApp();
        ListView list = main.findViewById(R.id.lvDirectory);
        // The row serves as both position and id; no row view is passed.
        list.performItemClick(null, row, row);
        return next(main);
    }

    protected static void clickMenu(Activity viewer, int itemId) {
        viewer.findViewById(R.id.ivMoreForSingleImage).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the menu item, as a tap on that item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        ShadowLooper.idleMainLooper();
    }

    protected static File storage(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates missing folders so callers can write or create the file at once; folders that
        // exist are kept.
        file.getParentFile().mkdirs();
        return file;
    }

    /** Writes a JPEG of one colour. */
    protected static File image(String path, int width, int height, int color) throws IOException {
        File file = storage(path);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the colour close after JPEG compression; the stream is closed even
            // if writing fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }
}
