package soldelia.price.app;

import java.util.function.BooleanSupplier;

/** StartPathSupport's helpers for the tests of other packages. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void useApi(String baseUrl) {
        StartPathSupport.useApi(baseUrl);
    }

    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return StartPathSupport.waitFor(done);
    }
}
