/*
 * Checks the vault of hidden files: the lock screen's keypad and PIN check, setting a password and
 * recovering it with the security number, listing, viewing and unhiding hidden images and videos,
 * and the ad area with and without a network. Each test writes the MY_PREF values or the hidden
 * files it needs before opening the vault, and follows started screens with next or nextScreen,
 * each of which takes up one recorded intent.
 */
package selvirix.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import selvirix.gallery.Activity.HiddenImagesActivity;
import selvirix.gallery.Activity.HiddenVideoActivity;
import selvirix.gallery.Activity.MainActivity2;
import selvirix.gallery.Activity.SetPasswordActivity;

public class VaultTest extends GalleryTestCase {

    /**
     * commit() writes at once, so the lock screen reads these values when it opens; the set flag
     * is the string true, not a boolean.
     */
    private static void storePassword() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit()
                .putString("MY_PASSWORD", "1234").putString("MY_NUMBER", "5678").putString("MY_ISPASSWORDSET", "true").commit();
    }

    /**
     * The vault is a fragment inside the main screen, so the main activity is returned; idling
     * lets the switch and its ad load finish.
     */
    private static Activity openVault() throws Exception {
        Activity main = startApp();
        main.findViewById(R.id.btnHidden).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static void click(Activity activity, int... ids) {
        for (int id : ids)
            activity.findViewById(id).performClick();
    }

    /**
     * Reads the recorded intent without starting that screen, for targets whose layout the test
     * does not need.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void lockScreenTakesOnlyTheStoredPassword() throws Exception {
        storePassword();
        Activity main = openVault();
        EditText entry = main.findViewById(R.id.etEnterPassword);
        View lock = main.findViewById(R.id.llLockScreenContainer), tiles = main.findViewById(R.id.llImageVideoContainer);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(View.GONE, tiles.getVisibility());

        // Digits append and delete drops the last one: 123, then 12, then empty; deleting from an
        // empty entry sets a field error instead.
        click(main, R.id.btn1, R.id.btn2, R.id.btn3);
        assertEquals("123", entry.getText().toString());
        click(main, R.id.btnDelete);
        assertEquals("12", entry.getText().toString());
        click(main, R.id.btnDelete, R.id.btnDelete);
        assertEquals("", entry.getText().toString());
        click(main, R.id.btnDelete);
        assertNotNull(entry.getError());

        // Entry 9 does not match 1234, so a toast appears and the lock stays.
        click(main, R.id.btn9, R.id.btnOk);
        assertEquals("Incorrect Password...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, lock.getVisibility());

        // The first delete clears the 9, leaving exactly 1234, which opens the tiles.
        click(main, R.id.btnDelete, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btnOk);
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals(View.VISIBLE, tiles.getVisibility());

        // Each tile and the forgot-password button start their own screen; nextScreen takes each
        // intent in turn, so no check sees an older one.
        click(main, R.id.llImageContainer);
        assertEquals(HiddenImagesActivity.class.getName(), nextScreen(main));
        click(main, R.id.llVideoContainer);
        assertEquals(HiddenVideoActivity.class.getName(), nextScreen(main));
        click(main, R.id.btnForgotPassword);
        assertEquals(SetPasswordActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void setPasswordChecksFieldsThenTheSecurityNumber() throws Exception {
        Activity main = startApp();
        click(main, R.id.btnSetPassword);
        Activity screen = next(main);
        EditText password = screen.findViewById(R.id.etNewEnterPassword);
        EditText confirm = screen.findViewById(R.id.etConfirmEnterPassword);
        EditText number = screen.findViewById(R.id.etSecurityNumber);

        // A two-digit password is refused with an error on its field while the other fields are
        // still empty.
        password.setText("12");
        click(screen, R.id.btnSetNewPassword);
        assertNotNull(password.getError());

        password.setText("1234");
        confirm.setText("4321");
        number.setText("5678");
        // A confirmation that differs is reported by toast even when a security number is given.
        click(screen, R.id.btnSetNewPassword);
        assertEquals("Password doesn't match", ShadowToast.getTextOfLatestToast());

        confirm.setText("1234");
        click(screen, R.id.btnSetNewPassword);
        // Success opens the main screen and stores the password under MY_PASSWORD.
        assertEquals(MainActivity2.class.getName(), nextScreen(screen));
        assertEquals("1234", screen.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getString("MY_PASSWORD", ""));

        // With a password now stored, the same form opens in check mode: the password field is
        // hidden and the button reads OK.
        screen = start(new Intent(main, SetPasswordActivity.class));
        Button button = screen.findViewById(R.id.btnSetNewPassword);
        password = screen.findViewById(R.id.etNewEnterPassword);
        number = screen.findViewById(R.id.etSecurityNumber);
        assertEquals("OK", button.getText().toString());
        assertEquals(View.GONE, password.getVisibility());
        number.setText("0000");
        button.performClick();
        assertEquals("Incorrect Security Number...", ShadowToast.getTextOfLatestToast());
        // 5678 matches the number saved above, so the form switches back to setting a password,
        // with the SET button.
        number.setText("5678");
        button.performClick();
        assertEquals(View.VISIBLE, password.getVisibility());
        assertEquals("SET", button.getText().toString());
    }

    @Test
    public void hiddenImagesOpenInTheViewerAndUnhideToPictures() throws Exception {
        image(".MyGalleryImage/a.jpg", 8, 8, 0xFFFF0000);
        image(".MyGalleryImage/b.jpg", 8, 8, 0xFF00FF00);
        Activity main = openVault();
        click(main, R.id.llImageContainer);
        Activity hidden = next(main);
        GridView grid = hidden.findViewById(R.id.gvFiles);
        assertEquals(2, grid.getAdapter().getCount());

        // Tapping position 1 opens the viewer paging over both hidden images, starting at that
        // same image.
        grid.performItemClick(null, 1, 1);
        Activity viewer = next(hidden);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The flag is static, so it keeps its value across screens unless the viewer's back
        // handling clears it.
        viewer.onBackPressed();
        assertFalse(HiddenImagesActivity.blnIsFromHidden);

        // A long click selects row 0, a.jpg; btnMove then moves it to the public Pictures folder
        // and the grid drops it.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        click(hidden, R.id.btnMove);
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a.jpg").exists());
        assertEquals(1, grid.getAdapter().getCount());

        // Back from the hidden list starts the main screen anew rather than only closing.
        hidden.onBackPressed();
        assertEquals(MainActivity2.class.getName(), nextScreen(hidden));
    }

    @Test
    public void hiddenVideosPlayAndUnhideToMovies() throws Exception {
        // Empty files are enough, since listing and tapping here never decode them.
        storage(".MyGalleryVideo/a.mp4").createNewFile();
        storage(".MyGalleryVideo/b.mp4").createNewFile();
        Activity main = openVault();
        click(main, R.id.llVideoContainer);
        Activity hidden = next(main);
        GridView grid = hidden.findViewById(R.id.gvFiles);
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        Intent play = shadowOf(hidden).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        click(hidden, R.id.btnMove);
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "b.mp4").exists());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void adIsBoundOnlineAndBannerShowsOffline() throws Exception {
        // Robolectric starts with a connected network, so the native ad is inflated as one child
        // and the offline banner stays hidden.
        Activity main = openVault();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.banner_layout).getVisibility());

        // A second tap replaces the first vault screen before its ad arrives.
        for (int tap = 0; tap < 2; tap++) {
            click(main, R.id.btnHidden);
            ((MainActivity2) main).getSupportFragmentManager().executePendingTransactions();
        }
        // Both vault fragments posted an ad load; after both callbacks run the container still
        // holds one child, so the replaced fragment adds nothing.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.native_ad_container)).getChildCount());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline; a fresh main screen then shows the banner and never
        // inflates the native ad views, so its title view is absent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main = openVault();
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.native_ad_container).getVisibility());
        assertNull(main.findViewById(R.id.native_ad_title));
    }
}
