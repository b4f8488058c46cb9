/*
 * Callback contract for four swipe directions plus a single tap.
 */
package selvirix.gallery.Other_Class;

public interface ISwipeRefresh {

    void leftSwipe();
    void rightSwipe();
    void upSwipe();
    void downSwipe();
    void onsingleClick();

}
