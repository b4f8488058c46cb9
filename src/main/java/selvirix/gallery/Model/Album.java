/*
 * Mutable data holder for an album's ids, name, image path and count.
 */
package selvirix.gallery.Model;

public class Album {

    public long coverId;
    public String id;
    public String name;
    public String strImagePath;
    public int count;

}
