/*
 * Lets the user pick a rectangle of the image at ImageEditActivity.strSource and saves just those
 * pixels. CropView records the drag in view coordinates and draws a sorted copy of it as a yellow
 * outline. onClick sorts another copy, maps it through the inverted image matrix into bitmap
 * pixels and clips it to the bitmap. It then passes the cut-out to ImageEffectActivity.saveBeside
 * and returns to MainActivity2.
 */
package selvirix.gallery.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import selvirix.gallery.R;

/**
 * Shows ImageEditActivity.strSource; the user drags a rectangle over it, and Crop writes the part
 * under it as a new JPEG beside the source.
 */
public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    private CropView cropView;
    /**
     * Decoded once in onCreate; the crop cuts from this bitmap at its own resolution, which is why
     * view coordinates must be mapped back through the matrix.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        bitmap = BitmapFactory.decodeFile(ImageEditActivity.strSource);
        cropView = findViewById(R.id.cropView);
        cropView.setImageBitmap(bitmap);
        findViewById(R.id.btnCrop).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The rectangle is in view coordinates; the inverted image matrix maps it onto the bitmap.
        Rect pixels = new Rect();
        if (cropView.selection != null) {
            RectF area = new RectF(cropView.selection);
            area.sort();
            Matrix inverse = new Matrix();
            cropView.getImageMatrix().invert(inverse);
            inverse.mapRect(area);
            area.round(pixels);
        }
        // Clipping keeps createBitmap in bounds: a drag reaching past the right edge of a 200-wide
        // image, say 150..230, becomes 150..200. With no drag, pixels stays (0,0,0,0), intersect
        // answers false and the toast shows.
        if (!pixels.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || pixels.isEmpty()) {
            Toast.makeText(this, "Drag over the part to crop first", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, pixels.left, pixels.top, pixels.width(), pixels.height());
        // On a failed write saveBeside has already shown its own toast, so the screen simply stays
        // open.
        if (!ImageEffectActivity.saveBeside(this, cropped, ImageEditActivity.strSource, "_crop"))
            return;
        Toast.makeText(this, "Image Cropped Successfully...", Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, MainActivity2.class));
        finish();
    }

    /**
     * The image with the rectangle being dragged over it.
     */
    public static class CropView extends ImageView {

        /**
         * The touch-down corner sits in left/top and the current finger in right/bottom, so the
         * rect may be reversed; readers sort a copy, because sorting this one would lose the
         * anchor on the next move.
         */
        RectF selection;
        private final Paint paint = new Paint();

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.YELLOW);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                selection = new RectF(event.getX(), event.getY(), event.getX(), event.getY());
            else
                selection.set(selection.left, selection.top, event.getX(), event.getY());
            invalidate();
            // Answering true claims the gesture, so the view keeps getting the MOVE and UP events
            // that follow DOWN.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (selection != null) {
                RectF rect = new RectF(selection);
                rect.sort();
                canvas.drawRect(rect, paint);
            }
        }
    }
}
