/*
 * Checks the start screen's folder list: which folders appear in image and video mode, the
 * per-folder count, and that tapping a folder in image mode opens ListOfImagesActivity.
 */
package selvirix.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selvirix.gallery.Activity.ListOfImagesActivity;
import selvirix.gallery.Model.Album;

public class AppTest extends GalleryTestCase {

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((Album) list.getAdapter().getItem(i)).name);
        return names;
    }

    @Test
    public void listsImageAndVideoFoldersAndOpensOne() throws Exception {
        image("DCIM/Camera/a.jpg", 8, 8, 0xFFFF0000);
        // The vault image, the video folder and the text file must all stay out of the image list,
        // leaving Camera alone.
        image(".MyGalleryImage/hidden.jpg", 8, 8, 0xFFFF0000);
        storage("Movies/Trip/b.mp4").createNewFile();
        storage("Notes/c.txt").createNewFile();
        Activity main = startApp();
        ListView list = main.findViewById(R.id.lvDirectory);
        assertEquals(Arrays.asList("Camera"), names(list));
        assertEquals(1, ((Album) list.getAdapter().getItem(0)).count);

        // Switching mode rebuilds the same ListView, so list is reused.
        main.findViewById(R.id.btnVideos).performClick();
        assertEquals(Arrays.asList("Trip"), names(list));

        main.findViewById(R.id.btnImages).performClick();
        list.performItemClick(null, 0, 0);
        assertEquals(ListOfImagesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
