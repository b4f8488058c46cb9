/*
 * Shows the images of one album as swipeable pages and acts on whichever page is showing. The list
 * comes from the hidden-images screen or the normal list screen, chosen by a static flag, and the
 * starting page comes from Glob. The overflow menu offers rename, share, crop, effects, set as
 * wallpaper, details and slideshow. Rename and details open a dialog held in the shared dialog
 * field, and that dialog's buttons come back through onClick. The slideshow uses a Timer thread
 * that posts a runnable to a main-thread Handler every 3 s, and a back press stops it before it
 * leaves the screen.
 */
package selvirix.gallery.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import selvirix.gallery.Adapter.CustomPagerAdapter;
import selvirix.gallery.Model.Album;
import selvirix.gallery.Other_Class.Glob;
import selvirix.gallery.R;

/**
 * Implements OnClickListener so the header icons and the buttons inside both dialogs are handled
 * by one switch on view id.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private ImageView ivBackForImageEditActivity,ivMoreForSingleImage;
    private LinearLayout llTopHeaderContainer;
    private PopupMenu popup;
    private TextView tvImagePath,tvImageType,tvImageSize,tvOk;
    private Dialog dialog;
    private CustomPagerAdapter customPagerAdapter;
    private EditText etRenameFile;
    private Button btnRename;
    /**
     * Holds the page to open on create; once a slideshow starts, it holds the index of the next
     * page to show.
     */
    private int intSelectedImagePosition;
    /**
     * Assigned the same list object the source screen holds, so a path changed here on rename is
     * seen there too.
     */
    private ArrayList<Album> imageList;
    //declare timer
    private Timer swipeTimer;

    /**
     * Created with the activity on the main thread, so posted runnables run where the pager may be
     * touched.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Decides whether back stops a slideshow or leaves the screen, and whether onResume posts
     * another slideshow step.
     */
    private boolean blnIsSlideShowEnabled = false;

    /**
     * Public and static so the crop path can be read without a reference to this activity.
     */
    public static String strSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        blnIsSlideShowEnabled = false;
        imageList = new ArrayList<>();
        imageList.clear();
        // The hidden-images flag picks which static list is shown; onBackPressed resets it when
        // leaving.
        if (HiddenImagesActivity.blnIsFromHidden)
            imageList = HiddenImagesActivity.imageList;
        else
        imageList = ListOfImagesActivity.imageList;
        // Glob.intViewPagerPosition is written on every page selection, so it always names the
        // page in view.
        intSelectedImagePosition = Glob.intViewPagerPosition;
        bindView();
        customPagerAdapter = new CustomPagerAdapter(ImageEditActivity.this, imageList);
        viewPager.setAdapter(customPagerAdapter);
        // Must follow setAdapter, because the pager has no pages to move to before that.
        viewPager.setCurrentItem(intSelectedImagePosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared position in step with swipes, including slideshow moves.
                Glob.intViewPagerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Drops any slideshow step waiting in the handler queue so none runs while paused.
            handler.removeCallbacks(runnable);
        }
    }
    @Override
    public void onResume() {
        // Schedules one tick 3000 ms after resuming while the slideshow runs.
        super.onResume();
        //PUT TIMER AGAIN
        if (blnIsSlideShowEnabled) {
            handler.postDelayed(runnable, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running slideshow timer would keep posting page changes after the screen is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    private void bindView() {
        viewPager = findViewById(R.id.viewPager);
        ivBackForImageEditActivity = findViewById(R.id.ivBackForImageEditActivity);
        ivBackForImageEditActivity.setOnClickListener(this);
        ivMoreForSingleImage = findViewById(R.id.ivMoreForSingleImage);
        ivMoreForSingleImage.setOnClickListener(this);
        llTopHeaderContainer = findViewById(R.id.llTopHeaderContainer);
    }

    @Override
    public void onClick(View view) {
        // Ids from the header, the rename dialog's button and the details dialog's OK button all
        // arrive here.
        switch (view.getId()) {
            case R.id.ivBackForImageEditActivity:
                onBackPressed();
                break;
            case R.id.ivMoreForSingleImage:
                // A new popup is built on each tap, so the menu listener always reads the pager's
                // current page.
                popup = new PopupMenu(ImageEditActivity.this, ivMoreForSingleImage);
                popup.getMenuInflater().inflate(R.menu.image_edit_options_for_single_image, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menuRename:
                                renameFileDialog();
                                break;
                            case R.id.menuShare:
                                // Every menu action uses viewPager.getCurrentItem(), not the
                                // position the screen opened with.
                                shareImage(imageList.get(viewPager.getCurrentItem()).strImagePath);
                                break;
                            case R.id.menuCrop:
                                // The path is kept in the static field and also passed as an
                                // extra; the screen then finishes, so crop does not return here.
                                strSource =imageList.get(viewPager.getCurrentItem()).strImagePath;
                                Intent intent = new Intent(ImageEditActivity.this, CropActivity.class);
                                intent.putExtra(Glob.cropImageUri, strSource);
                                startActivity(intent);
                                finish();
                                break;
                            case R.id.menuEffects:
                                startActivity(new Intent(ImageEditActivity.this, ImageEffectActivity.class).putExtra(Glob.strImageEffectUri, imageList.get(viewPager.getCurrentItem()).strImagePath));
                                break;
                            case R.id.menuSetAsWallpaper:
                                // The page index is captured now, so a swipe during decoding does
                                // not change which image becomes the wallpaper.
                                new SetImageAsWallpaperTask(viewPager.getCurrentItem()).execute();
                                break;
                            case R.id.menuDetails:
                                // The details dialog is sized to the full screen, for example
                                // 1080x1920 pixels.
                                dialog = new Dialog(ImageEditActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                //Screen Resolution
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(dialog.getWindow().getAttributes());
                                lp.width = displayMetrics.widthPixels;
                                lp.height = displayMetrics.heightPixels;
                                lp.gravity = Gravity.CENTER;
                                dialog.getWindow().setAttributes(lp);
                                //set local xml to dialog page
                                dialog.setContentView(R.layout.single_image_details);
                                tvImagePath = dialog.findViewById(R.id.tvImagePath);
                                tvImageType = dialog.findViewById(R.id.tvImageType);
                                tvImageSize = dialog.findViewById(R.id.tvImageSize);
                                tvOk = dialog.findViewById(R.id.tvOk);
                                tvOk.setOnClickListener(ImageEditActivity.this);
                                tvImagePath.setText(imageList.get(viewPager.getCurrentItem()).strImagePath);
                                //image type
                                MimeTypeMap mime = MimeTypeMap.getSingleton();
                                // Goes from file extension to MIME type and back to the extension
                                // the map lists for that type; an extension the map does not know
                                // has no MIME type.
                                tvImageType.setText(mime.getExtensionFromMimeType(mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(imageList.get(viewPager.getCurrentItem()).strImagePath))));
                                //image size
                                File file = new File(imageList.get(viewPager.getCurrentItem()).strImagePath);
                                // File.length() is 0 for a file that does not exist, so a missing
                                // file shows as a zero size.
                                long fileSizeInBytes = file.length();
                                // Turns the byte count into a short locale-aware string with a
                                // unit such as kB or MB.
                                tvImageSize.setText(Formatter.formatFileSize(ImageEditActivity.this, fileSizeInBytes));
                                dialog.create();
                                dialog.show();
                                break;
                            case R.id.menuSlideShow:
                                blnIsSlideShowEnabled = true;
                                llTopHeaderContainer.setVisibility(View.GONE);
                                // The counter starts at the page in view, so with 5 pages and page
                                // 2 showing, the first tick sets page 2 again and the first
                                // visible move comes at 6 s.
                                intSelectedImagePosition = viewPager.getCurrentItem();
                                // Runs on the main thread through the handler; each run shows the
                                // counter's page and then moves the counter on by one.
                                runnable = new Runnable() {
                                    public void run() {
                                        // Wraps to the first page once the counter reaches the
                                        // list size. The counter starts from the page shown when
                                        // the slideshow starts.
                                        if (intSelectedImagePosition == imageList.size()) {
                                            intSelectedImagePosition = 0;
                                        }
                                        // Post-increment shows the current index, then advances;
                                        // with 5 pages it shows 3 and 4, then the counter hits 5
                                        // and wraps to 0.
                                        viewPager.setCurrentItem(intSelectedImagePosition++, true);
                                    }
                                };
                                // Create a timer to use the handler for run the runnable program,
                                // replacing the one of a slideshow started before.
                                if (swipeTimer != null) {
                                    swipeTimer.cancel();
                                }
                                swipeTimer = new Timer();
                                // TimerTask runs on the Timer's own thread, so it only posts to
                                // the handler; the first tick comes after 3000 ms and then every
                                // 3000 ms.
                                swipeTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.post(runnable);
                                    }
                                }, 3000, 3000);
                                break;
                        }
                        return true;
                    }
                });
                popup.show();
                break;
            case R.id.btnRename:
                // The text is used as typed; an empty field gives the name ".jpg".
                String strNewName = etRenameFile.getText().toString();
                File currentName = new File(imageList.get(viewPager.getCurrentItem()).strImagePath);

                // The new file stays in the same directory and always gets a ".jpg" extension. The
                // path must contain a "/" or substring throws. A name another file holds is refused,
                // so that file is not overwritten.
                File newName = new File(imageList.get(viewPager.getCurrentItem()).strImagePath.substring(0, imageList.get(viewPager.getCurrentItem()).strImagePath.lastIndexOf("/")), strNewName + ".jpg");
                // The exists check runs first, so renameTo is never called when the target name is
                // taken.
                boolean success = !newName.exists() && currentName.renameTo(newName);
                if (success) {
                    // Updating the list entry makes later menu actions and the details dialog use
                    // the new path.
                    imageList.get(viewPager.getCurrentItem()).strImagePath = newName.getPath();
                    currentName.delete();
                    Toast.makeText(this, "Rename File Successfully...", Toast.LENGTH_LONG).show();
                    //refresh gallery after rename
                    refreshGallery(currentName.getPath());
                    // Both paths are broadcast so the media scanner rechecks the vanished old file
                    // and indexes the new one.
                    refreshGallery(newName.getPath());
                } else {
                    Toast.makeText(this, "Something Went Wrong...", Toast.LENGTH_LONG).show();
                }
                // Only the rename dialog wires btnRename, so here the dialog field holds that
                // dialog.
                dialog.dismiss();
                break;
            case R.id.tvOk:
                // Only the details dialog wires tvOk, so here the dialog field holds that dialog.
                dialog.dismiss();
                break;
        }
    }

    /**
     * Builds the rename dialog at full screen width and a third of its height, for example
     * 1080x640 on a 1080x1920 screen. It keeps the EditText in a field so onClick can read it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void renameFileDialog() {
        dialog = new Dialog(ImageEditActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_file);
        //Screen Resolution
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //Dialog Params
        dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels / 3);
        etRenameFile = dialog.findViewById(R.id.etRenameFile);
        btnRename = dialog.findViewById(R.id.btnRename);
        btnRename.setOnClickListener(this);
        dialog.create();
        dialog.show();
    }

    /**
     * Scans the file first so the media store supplies a content Uri, then builds the share intent
     * inside the scan callback where that Uri is known.
     */
    private void shareImage(final String strImagePath) {
        MediaScannerConnection.scanFile(this, new String[]{strImagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The file name goes along as text, next to the image stream.
                shareIntent.putExtra(Intent.EXTRA_TEXT, new File(strImagePath).getName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivity(Intent.createChooser(shareIntent, "Share Using"));
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The first back press during a slideshow only stops it and brings the header back; a
        // second press leaves the screen.
        if (blnIsSlideShowEnabled) {
            blnIsSlideShowEnabled = false;
            llTopHeaderContainer.setVisibility(View.VISIBLE);
            if (handler != null) {
                handler.removeCallbacks(runnable);
                swipeTimer.cancel();
            }
        } else {
            super.onBackPressed();
            // Cleared so the next opening shows the normal list unless the hidden screen sets the
            // flag again.
            HiddenImagesActivity.blnIsFromHidden = false;
            // Starts the main screen directly instead of going back to whatever lies below in the
            // back stack.
            startActivity(new Intent(this, MainActivity2.class));
            finish();
        }
    }
    /**
     * Sends the file path as a file Uri to the media scanner broadcast so the gallery index picks
     * up the change.
     */
    public void refreshGallery(String strImagePath) {
        Intent mediaScanIntent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(strImagePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }
    /**
     * Decodes the chosen image off the main thread and sets it as the wallpaper. A null result
     * means success and an IOException result means failure.
     */
    private class SetImageAsWallpaperTask extends AsyncTask {
        private int position;
        /**
         * Not cancelable, so the user cannot dismiss it while the wallpaper is being set.
         */
        private ProgressDialog progressDialog;

        public SetImageAsWallpaperTask(int position) {
            this.position = position;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ImageEditActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Your image is setting as wallpaper...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(ImageEditActivity.this);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads the size first, then decodes scaled down as far as still covers the screen,
                // so a 4000x3000 photo does not take 48,000,000 bytes at 4 bytes per pixel.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageList.get(position).strImagePath, options);
                // With a 4000x3000 photo on a 720x1280 screen, min(4000/720, 3000/1280) = min(5,
                // 2) = 2, so each side is halved. On a 1080x1920 screen, min(3, 1) = 1 keeps full
                // size.
                options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(imageList.get(position).strImagePath, options);
                wallpaperManager.setBitmap(bitmap);
                // Asks the launcher for a wallpaper area half the screen's width and height.
                wallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            } catch (IOException e) {
                e.printStackTrace();
                // The exception is returned as the result so onPostExecute can tell failure apart
                // from the null success result.
                return e;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the main thread after the background work; an IO error comes back as o.
            progressDialog.dismiss();
            if (o != null) {
                Toast.makeText(ImageEditActivity.this, "Something Went Wrong...", Toast.LENGTH_LONG).show();
            }
        }
    }
}
