/*
 * Runs the app's start path once as a visual check rather than as an assertion suite. It points
 * the app at a freshly started stub server and builds OpeningActivity. It waits until that
 * activity starts another, then builds MainActivity from that same intent. Once the home
 * fragment's view model stops loading, it walks the window's view tree to print the visible texts
 * and draws the decor view into a PNG. The only assertion is that the launch screen moves on.
 */
package soldelia.price.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (run it with {@code mvn -B -ntp test -Dtest=StartApp}; the normal test run leaves
 * it out by its name): starts the stub server, launches the launcher (OpeningActivity), follows it
 * to MainActivity, prints the texts on the screen and writes the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @After
    public void tearDown() {
        // Runs even when the test fails partway, so no server is left running for the next test.
        StubServer.stop();
    }

    @Test
    public void start() throws Exception {
        String url = StubServer.start();
        System.out.println("stub server: " + url);
        // Must come before OpeningActivity is built, so the app's first requests already go to the
        // stub server.
        StartPathSupport.useApi(url);

        OpeningActivity opening = Robolectric.buildActivity(OpeningActivity.class).setup().get();
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        assertTrue("the launch screen did not go on",
                StartPathSupport.waitFor(() -> (next[0] = shadowOf(opening).getNextStartedActivity()) != null));
        System.out.println("launch screen -> " + next[0].getComponent().getClassName());

        // Building from next[0] hands MainActivity whatever extras the launcher set; visible()
        // attaches the window so the decor view is laid out and can be drawn.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().visible().get();
        // The result is not checked: if home is still loading after 60 seconds, the texts and
        // picture are taken anyway. The cast expects a HomeFragment in the container.
        StartPathSupport.waitFor(() -> {
            Boolean loading = ((soldelia.price.app.home.HomeFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.container)).viewModel.isLoading.getValue();
            // A null value means the view model has posted nothing yet, which counts as still
            // loading.
            return loading != null && !loading;
        });

        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("texts on screen:");
        for (String text : texts) {
            System.out.println("  " + text);
        }

        // A decor view that was never laid out has zero size, and createBitmap rejects a zero
        // width or height, so 1080 by 1920 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // Creates target/ if it is absent; the result is not checked, so a folder that still
        // cannot be made surfaces as a failure of the stream below.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE cuts off its whole
     * subtree, visible children included. A view's text wins over its hint, and a hint is printed
     * only for empty text and inside parentheses: an empty field hinted "Search" prints
     * "(Search)".
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
