/*
 * Tests the crop and effect screens, each reached from the viewer menu on the first image of album
 * 0. The crop test checks that a click without a drag writes nothing and that a drag writes
 * exactly the dragged pixels. The effect test checks grey and invert pixel values, and that Save
 * writes the suffixed file and closes the screen.
 */
package selvirix.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;

import selvirix.gallery.Activity.CropActivity;
import selvirix.gallery.Activity.ImageEffectActivity;
import selvirix.gallery.Activity.MainActivity2;
import selvirix.gallery.Other_Class.Glob;

public class EditTest extends GalleryTestCase {

    /**
     * Opens the album, taps the first cell, picks the menu item and returns the screen that item
     * started.
     */
    private static Activity openFromViewer(int itemId) throws Exception {
        Activity album = openAlbum(0);
        ((GridView) album.findViewById(R.id.gvFiles)).performItemClick(null, 0, 0);
        Activity viewer = next(album);
        clickMenu(viewer, itemId);
        return next(viewer);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sends a single-pointer event at view coordinates through dispatchTouchEvent, as a real
        // touch would arrive.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void cropWritesTheDraggedPartOnly() throws Exception {
        image("DCIM/Edit/pic.jpg", 200, 100, 0xFF3366CC);
        Activity crop = openFromViewer(R.id.menuCrop);
        assertEquals(CropActivity.class, crop.getClass());

        // No drag yet, so the toast path runs and no pic_crop.jpg appears.
        crop.findViewById(R.id.btnCrop).performClick();
        assertFalse(storage("DCIM/Edit/pic_crop.jpg").exists());

        // Drags over image pixels (10, 20) to (60, 50), placed through the view's image matrix.
        View cropView = crop.findViewById(R.id.cropView);
        float[] m = new float[9];
        ((CropActivity.CropView) cropView).getImageMatrix().getValues(m);
        // A view point is translation plus scale times the image point. The drag runs from
        // bottom-right to top-left, so the stored rect is reversed and has to be sorted.
        touch(cropView, MotionEvent.ACTION_DOWN, m[Matrix.MTRANS_X] + 60 * m[Matrix.MSCALE_X], m[Matrix.MTRANS_Y] + 50 * m[Matrix.MSCALE_Y]);
        touch(cropView, MotionEvent.ACTION_MOVE, m[Matrix.MTRANS_X] + 30 * m[Matrix.MSCALE_X], m[Matrix.MTRANS_Y] + 30 * m[Matrix.MSCALE_Y]);
        touch(cropView, MotionEvent.ACTION_UP, m[Matrix.MTRANS_X] + 10 * m[Matrix.MSCALE_X], m[Matrix.MTRANS_Y] + 20 * m[Matrix.MSCALE_Y]);
        crop.findViewById(R.id.btnCrop).performClick();

        Bitmap cropped = BitmapFactory.decodeFile(storage("DCIM/Edit/pic_crop.jpg").getPath());
        // Image pixels 10..60 across and 20..50 down give 50 by 30.
        assertEquals(50, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        assertEquals(MainActivity2.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void effectsChangePixelsAndSaveBesideTheSource() throws Exception {
        image("DCIM/Edit/pic.jpg", 20, 20, 0xFF3366CC);
        Activity effects = openFromViewer(R.id.menuEffects);
        assertEquals(ImageEffectActivity.class, effects.getClass());
        // Read from the decoded original before any effect.
        int before = Glob.bitmap.getPixel(5, 5);

        effects.findViewById(R.id.btnGrey).performClick();
        int grey = Glob.bitmap.getPixel(5, 5);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));

        effects.findViewById(R.id.btnInvert).performClick();
        int inverted = Glob.bitmap.getPixel(5, 5);
        // Compared with before, not with grey: invert is drawn from the original, so the grey step
        // does not carry into it.
        assertEquals(255 - Color.red(before), Color.red(inverted));
        assertEquals(255 - Color.green(before), Color.green(inverted));
        assertEquals(255 - Color.blue(before), Color.blue(inverted));

        effects.findViewById(R.id.btnSave).performClick();
        // The suffix goes in before the new .jpg and replaces the old extension.
        assertTrue(storage("DCIM/Edit/pic_effect.jpg").exists());
        assertTrue(effects.isFinishing());
    }
}
