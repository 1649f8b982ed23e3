/*
 * Defines the app's C2D_MESSAGE permission name as a nested string constant.
 */
package app.com.usha;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "app.com.usha.permission.C2D_MESSAGE";
    }
}
