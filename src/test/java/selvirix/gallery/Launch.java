/*
 * Writes one photo to DCIM/Camera so the start screen has something to list, launches the app, and
 * draws its whole window into a PNG under target.
 */
package selvirix.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * The app's start here: launches it as the launcher does and writes its window to
 * target/main-screen.png. Run with mvn test -Dtest=Launch.
 */
public class Launch extends GalleryTestCase {

    @Test
    public void launch() throws Exception {
        image("DCIM/Camera/photo.jpg", 64, 48, 0xFF3F8FD0);
        Activity activity = startApp();
        View window = activity.getWindow().getDecorView();
        // The decor view already has its full window size, since start resumes the screen before
        // returning.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
