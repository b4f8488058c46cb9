/*
 * Holds one permission name as a compile-time string constant.
 */
package selvirix.gallery;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "prankscan.aadharcard.permission.C2D_MESSAGE";
    }
}
