/*
 * Global static int counters and flags, every one starting at zero.
 */
package selvirix.gallery.Other_Class;

public class Util {
    public static int songpostion;
    public static int stopsongstop = 0 ;
    public static int rotationscreen = 0;
    public static int unhidealllayout = 0;
    public static int slideshow = 0;
}
