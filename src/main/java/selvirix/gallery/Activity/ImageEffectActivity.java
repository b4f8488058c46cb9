/*
 * Shows an image and recolours it on demand through a ColorMatrix, then saves the current result.
 * original is decoded once and never drawn over. Each effect draws it into a fresh ARGB_8888
 * bitmap stored in the static Glob.bitmap, which Save reads, so saving before any effect writes
 * the decoded original. saveBeside is shared with CropActivity to write a JPEG next to the source
 * and announce it to the media scanner.
 */
package selvirix.gallery.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import selvirix.gallery.Other_Class.Glob;
import selvirix.gallery.R;

/**
 * Applies a colour effect to the image named by the Glob.strImageEffectUri extra; Glob.bitmap
 * holds the result, which Save writes as a new JPEG beside the source.
 */
public class ImageEffectActivity extends AppCompatActivity implements View.OnClickListener {

    private String strSource;
    private Bitmap original;
    private ImageView ivEffectImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_effect);
        strSource = getIntent().getStringExtra(Glob.strImageEffectUri);
        original = BitmapFactory.decodeFile(strSource);
        Glob.bitmap = original;
        ivEffectImage = findViewById(R.id.ivEffectImage);
        ivEffectImage.setImageBitmap(Glob.bitmap);
        findViewById(R.id.btnGrey).setOnClickListener(this);
        findViewById(R.id.btnSepia).setOnClickListener(this);
        findViewById(R.id.btnInvert).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A new identity matrix on every click; each case below builds the whole transform from
        // it.
        ColorMatrix colorMatrix = new ColorMatrix();
        switch (view.getId()) {
            case R.id.btnGrey:
                colorMatrix.setSaturation(0);
                break;
            case R.id.btnSepia:
                colorMatrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                // Tints the grey result: a grey level of 100 becomes red 100, green 95 and blue
                // 82, with alpha unchanged.
                tint.setScale(1f, 0.95f, 0.82f, 1f);
                colorMatrix.postConcat(tint);
                break;
            case R.id.btnInvert:
                // Each colour row takes -1 times its channel plus 255, so a red of 51 becomes 204;
                // the alpha row copies alpha.
                colorMatrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            case R.id.btnSave:
                save();
                return;
        }
        // Each effect starts from the original, so they replace rather than stack on each other.
        Glob.bitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(Glob.bitmap).drawBitmap(original, 0, 0, paint);
        ivEffectImage.setImageBitmap(Glob.bitmap);
    }

    private void save() {
        if (saveBeside(this, Glob.bitmap, strSource, "_effect")) {
            Toast.makeText(this, "Image Saved Successfully...", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Writes the bitmap as a JPEG beside the source, its name with the suffix, and asks the media
     * scanner to see it. Toasts and answers false when the file can't be written.
     */
    static boolean saveBeside(Activity activity, Bitmap bitmap, String strSource, String strSuffix) {
        // The regex replaces a trailing extension (a dot followed by no further dot or slash) or,
        // failing that, the empty end. "/DCIM/Edit/pic.jpg" with "_crop" gives
        // "/DCIM/Edit/pic_crop.jpg", and "/a.b/pic" gives "/a.b/pic_crop.jpg".
        File file = new File(strSource.replaceFirst("(\\.[^./]*)?$", strSuffix + ".jpg"));
        // An existing file of that name is overwritten; failing to open it raises an IOException,
        // which lands in the catch.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, "Something Went Wrong...", Toast.LENGTH_LONG).show();
            return false;
        }
        // Sent only after try-with-resources has closed the stream, so the scanner sees the
        // complete file.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
