/*
 * Process-wide mutable state held in public static fields: device id, selection and move/copy
 * flags, hidden folder suffixes, link and app constants, image-effect URIs and bitmap, and a
 * shared album list. Nothing synchronizes access, so readers see whatever was last assigned.
 */
package selvirix.gallery.Other_Class;

import android.graphics.Bitmap;

import java.util.ArrayList;

import selvirix.gallery.Model.Album;

public class Glob {

    public static String DEVICE_ID="";
    public static int current;
    public static boolean check;
    public static boolean blnMove = false, blnCopy = false;

    /**
     * Both folder names begin and end with a slash and start with a dot.
     */
    public static String strHiddenImageFolderName = "/.MyGalleryImage/";
    public static String strHiddenVideoFolderName = "/.MyGalleryVideo/";
    public static int intViewPagerPosition;

    public static String GSM_link = "http://push.example/service/storeGCM/sample_app";
    public static String app_link = "https://play.google.com/store/apps/details?id=selvirix.gallery&hl=en";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample%20Developer&hl=en";
    public static String privacy_link = "http://privacy.example/";
    public static int appID = 417;
    public static String app_name = "Gallery";

    //Image effect
    public static String cropImageUri,strImageEffectUri;
    public static Bitmap bitmap;

    /**
     * Created once at class load, but public and non-final, so any code may replace or mutate it.
     */
    public static ArrayList<Album> fileList=new ArrayList<Album>();

    public static int intCount=0;

}
