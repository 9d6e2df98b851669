/*
 * Drives PickPhotoActivity with the extras a caller passes: attach limit, multi-selection and max
 * width. It walks the activity's fragment chain under native graphics, from the album list to an
 * album's photo grid to the photo viewer that returns the picks. Photos come from
 * PhotoChooserTest.galleryPhotos. cell inflates grid cells straight from the adapter, so every
 * lookup sees the current selection state. Another test recreates the activity to check that the
 * limits come back, and the last covers PickPhotoViewerActivity both with and without photo items.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import soldelia.price.dto.PickPhotoItem;
import soldelia.price.util.PhotoViewerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album picker as the trade post form opens it, and its standalone viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotoTest {

    /**
     * Inflates a fresh cell with no recycled view. Clicks on its children reach the adapter's
     * handlers, and a later call reflects changed state such as the order label.
     */
    static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void pickTwoPhotosFromAnAlbum() throws Exception {
        // Three coloured photos are put in the gallery; their paths are later checked against the
        // result.
        String[] gallery = PhotoChooserTest.galleryPhotos(Color.RED, Color.GREEN, Color.BLUE);
        Intent intent = new Intent().setClassName("soldelia.price.app", "soldelia.price.app.PickPhotoActivity")
                .putExtra("attachCount", 2).putExtra("BUNDLE_KEY_MULTI_SELECTION", true);
        PickPhotoActivity activity = Robolectric.buildActivity(PickPhotoActivity.class, intent).setup().get();

        // The albums: all photos first, then each folder.
        PickPhotoAlbumListFragment albums = (PickPhotoAlbumListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Two rows: the all-photos entry and a single folder holding the three photos.
        assertTrue("no albums", StartPathSupport.waitFor(() -> albums.albumAdapter.getCount() == 2));
        ListView list = albums.mLvAlbum;
        View allPhotos = list.getAdapter().getView(0, null, list);
        assertEquals(activity.getString(R.string.pr_general_all_photos), ((TextView) allPhotos.findViewById(R.id.tvAlbumName)).getText().toString());
        list.performItemClick(allPhotos, 0, 0);

        // The album's grid: two photos chosen, a third over the limit is refused.
        assertTrue(StartPathSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PickPhotoFragment));
        PickPhotoFragment photos = (PickPhotoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        GridView grid = photos.mGridView;
        assertEquals(3, grid.getAdapter().getCount());
        // Cell 2 is picked first and cell 0 second. The third tap goes over attachCount 2, raising
        // the max-photos dialog with 2 formatted into its text, and the selection stays at two.
        cell(grid, 2).findViewById(R.id.checkbox).performClick();
        cell(grid, 0).findViewById(R.id.checkbox).performClick();
        cell(grid, 1).findViewById(R.id.checkbox).performClick();
        assertEquals(activity.getString(R.string.pr_general_max_photos_select, 2),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, photos.selectedPhotos.size());
        // The first picked cell, cell 2, is labelled 1.
        assertEquals("1", ((TextView) cell(grid, 2).findViewById(R.id.tvCheckbox)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Tapping a photo opens the viewer on it; Done returns the chosen photos in order.
        cell(grid, 0).findViewById(R.id.imageContainer).performClick();
        assertTrue(StartPathSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PhotoViewerFragment));
        PhotoViewerFragment viewer = (PhotoViewerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Tapping cell 0 opens the viewer on page 0. Its select label reads 2, that photo's place
        // in the selection order.
        assertEquals(0, viewer.viewPager.getCurrentItem());
        assertEquals("2", viewer.tvSelect.getText().toString());
        viewer.btnDone.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<PickPhotoItem> picked = (List<PickPhotoItem>) shadowOf(activity).getResultIntent().getSerializableExtra("RESULT_PICKED_PHOTOS");
        // The result follows selection order, cell 2 before cell 0, not grid order.
        assertEquals(Arrays.asList(photos.photos.get(2).sdcardPath, photos.photos.get(0).sdcardPath),
                Arrays.asList(picked.get(0).sdcardPath, picked.get(1).sdcardPath));
        assertTrue(Arrays.asList(gallery).contains(picked.get(0).sdcardPath));
    }

    @Test
    public void theLimitsOutliveARotation() {
        Intent intent = new Intent().setClassName("soldelia.price.app", "soldelia.price.app.PickPhotoActivity")
                .putExtra("attachCount", 2).putExtra("BUNDLE_KEY_MULTI_SELECTION", false).putExtra("BUNDLE_KEY_MAX_IMAGE_WIDTH", 800);
        // Calling recreate after setup rebuilds the activity as a rotation would. The three limits
        // must come back as 2, false and 800.
        PickPhotoActivity activity = Robolectric.buildActivity(PickPhotoActivity.class, intent).setup().recreate().get();
        assertEquals(2, activity.attachCount);
        assertFalse(activity.multiSelection);
        assertEquals(800, activity.maxImageWidth);
    }

    @Test
    public void standaloneViewerShowsItsPhotosOrRefusesNone() {
        // Without photos it only says so, and its button closes it.
        PickPhotoViewerActivity empty = Robolectric.buildActivity(PickPhotoViewerActivity.class, new Intent()).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The neutral button closes the empty viewer. Idling the main looper lets that work run
        // before isFinishing is checked.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());

        ArrayList<PickPhotoItem> items = new ArrayList<>();
        for (String path : new String[]{"/a.png", "/b.png"}) {
            PickPhotoItem item = new PickPhotoItem();
            item.setSdcardPath(path);
            items.add(item);
        }
        // Two items with ARGS_INIT_POS 1 must open the pager on its second page.
        Intent intent = new Intent().putExtra("ARGS_PHOTO_ITEMS", items).putExtra("ARGS_INIT_POS", 1);
        PickPhotoViewerActivity activity = Robolectric.buildActivity(PickPhotoViewerActivity.class, intent).setup().get();
        PhotoViewerFragment viewer = (PhotoViewerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
    }
}
