/*
 * Exposes the package's permission name as a string constant for code.
 */
package soldelia.price.app;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="soldelia.price.app.permission.C2D_MESSAGE";
    }
}
