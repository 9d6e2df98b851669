/*
 * Holds a photo chooser's state in static fields: the device's photo list that loadPhotoPaths
 * refills, the ordered choice that add and replace grow, and a log of edited files. Each alias
 * pair points at one list, so a change through either name shows through both. Only paths is
 * cleared here, on each load, so the choice, editedPhotos and the other fields must be reset by
 * whoever starts a new session.
 */
package soldelia.price.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The photo chooser's shared state: the device's photos, the chosen ones in order, the photo shown,
 * the limit and whether plate removal is offered. One chooser session owns it at a time; its caller
 * reads the chosen photos from selectedPaths.
 */
public final class PhotoSelection {
    /**
     * Holds no state of its own; every member is static.
     */
    public static final PhotoSelection INSTANCE = new PhotoSelection();

    /** The chosen photos' paths, in the order chosen (selectedPhotos is the same list). */
    public static final ArrayList<String> selectedPaths = new ArrayList<>();
    public static final ArrayList<String> selectedPhotos = selectedPaths;
    /** The device's photos, newest first, as last loaded (photoPaths is the same list). */
    public static final ArrayList<String> paths = new ArrayList<>();
    public static final ArrayList<String> photoPaths = paths;
    /** Files the editors wrote. */
    public static final ArrayList<String> editedPhotos = new ArrayList<>();
    public static int currentIndex;
    /**
     * Starts at a single photo until a caller raises it.
     */
    public static int maxCount = 1;
    public static boolean autoRemoveHidden;
    public static boolean isEdited;

    private PhotoSelection() {
    }

    public static void add(String path) {
        // A path already chosen is ignored, so it keeps its first position and the count does not
        // grow.
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
    }

    public static void addPhoto(String path) {
        add(path);
    }

    /** An edited file takes the place of the photo it came from. */
    public static void replace(String oldPath, String newPath) {
        // Replacing in place keeps the order: choosing A then B and editing A into A2 gives A2, B.
        // If A was not chosen, A2 goes at the end. editedPhotos gets A2 either way.
        int index = selectedPaths.indexOf(oldPath);
        if (index >= 0) {
            selectedPaths.set(index, newPath);
        } else {
            add(newPath);
        }
        editedPhotos.add(newPath);
    }

    public static void replacePhoto(String oldPath, String newPath) {
        replace(oldPath, newPath);
    }

    /** Reads the device's photos from the media store, newest first. */
    public static ArrayList<String> loadPhotoPaths(Context context) {
        // Cleared first, so each load replaces the contents instead of appending, and holders of
        // paths or photoPaths see the new list.
        paths.clear();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves the list empty. Rows with no DATA value are skipped.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    public static ArrayList<String> queryGalleryPhotos(Context context) {
        return loadPhotoPaths(context);
    }
}
