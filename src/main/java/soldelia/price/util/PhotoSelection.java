package soldelia.price.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked in the photo chooser, read by the screen that started it.
 */
public final class PhotoSelection {
    public static final PhotoSelection INSTANCE = new PhotoSelection();
    public static final List<String> selectedPaths = new ArrayList<>();

    private PhotoSelection() {
    }
}
