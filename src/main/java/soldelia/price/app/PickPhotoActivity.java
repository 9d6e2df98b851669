/*
 * Hosts a photo picker that starts on an album list and swaps fragments in one content container
 * in response to EventBus events. An album tap posts AlbumOpenEvent, which replaces the list with
 * a photo grid. A photo tap posts PhotoListEvent, which opens a full-size viewer. Both steps go on
 * the back stack, so Back returns one screen at a time. PhotosPickedEvent ends the activity and
 * returns the picked list as a result extra. The activity listens to the bus only between onStart
 * and onStop, so events posted while it is stopped are not delivered here.
 */
package soldelia.price.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import soldelia.price.util.PhotoViewerFragment;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.PickPhotoItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

public class PickPhotoActivity extends FragmentActivity {

    /**
     * Five is the default only when the intent carries no extras at all; when extras exist, getInt
     * returns 0 for a missing "attachCount" key.
     */
    public int attachCount = 5;
    public boolean multiSelection = true;
    /**
     * Handed on to the photo grid; stays 0 unless the intent supplies it.
     */
    public int maxImageWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_picker);

        // Extras are read on every create: the launching intent is kept across recreation.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            this.attachCount = bundle.getInt("attachCount");
            this.maxImageWidth = bundle.getInt("BUNDLE_KEY_MAX_IMAGE_WIDTH");
            // Unlike the two int keys, a missing multi-selection flag falls back to true rather
            // than to the type's zero value.
            this.multiSelection = bundle.getBoolean("BUNDLE_KEY_MULTI_SELECTION", true);
        }

        // On recreation the fragment manager restores whatever fragment was showing, so a new
        // album list is added only on a first start.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if(fragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content, new PickPhotoAlbumListFragment(), PickPhotoAlbumListFragment.class.getName());
            transaction.commit();
        } else if(fragment instanceof PhotoViewerFragment) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Delivered on the main thread. The picked photos are copied into an ArrayList to go into the
     * intent as a Serializable extra, the result is set to RESULT_OK, and the activity finishes,
     * letting any activity transition run in reverse.
     */
    public void onEventMainThread(PhotosPickedEvent e)
    {
        Intent intent = new Intent();
        intent.putExtra("RESULT_PICKED_PHOTOS", new ArrayList<>(e.photos));
        setResult(RESULT_OK, intent);
        supportFinishAfterTransition();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with the unregister in onStop, so the handlers below only run
        // while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted by the album list when a row is tapped; carries that album's photos and the cover
     * view that becomes the shared element.
     */
    public static class AlbumOpenEvent {

        public List<PickPhotoItem> photos;
        public View sharedView;

        public AlbumOpenEvent(List<PickPhotoItem> photos, View sharedView) {
            this.photos = photos;
            this.sharedView = sharedView;
        }
    }

    /**
     * Handled by this activity, which returns the carried photos to its caller and finishes.
     */
    public static class PhotosPickedEvent {

        public List<PickPhotoItem> photos;

        public PhotosPickedEvent(List<PickPhotoItem> photos) {
            this.photos = photos;
        }

    }

    /**
     * Posted by the grid when a photo is tapped: the full list, the current selection, the tapped
     * index and the tapped view used for the shared-element transition.
     */
    public static class PhotoListEvent {

        public List<PickPhotoItem> photos;
        public List<PickPhotoItem> selectedPhotos;
        public int position;
        public View sharedView;

        public PhotoListEvent(List<PickPhotoItem> photos, List<PickPhotoItem> selectedPhotos, int position, View sharedView) {
            this.photos = photos;
            this.position = position;
            this.sharedView = sharedView;
            this.selectedPhotos = selectedPhotos;
        }
    }

    /**
     * Opens the viewer at the tapped position, passing the grid's own selection list object
     * together with the activity's limits.
     */
    @SuppressLint("NewApi")
    public void onEventMainThread(PhotoListEvent e)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = PhotoViewerFragment.newInstance(e.photos, e.selectedPhotos, e.position, multiSelection, attachCount, null);
        fragment = PhotoViewerFragment.newInstance(e.photos, e.selectedPhotos, e.position, multiSelection, attachCount, e.sharedView.getTransitionName());

        // Shared-element enter animation: transform and bounds changes over 150 ms, while the rest
        // of the viewer fades in.
        TransitionSet enterTransitionSet = new TransitionSet();
        enterTransitionSet.addTransition(new ChangeTransform());
        enterTransitionSet.addTransition(new ChangeBounds());
        enterTransitionSet.setDuration(150L);
        fragment.setSharedElementEnterTransition(enterTransitionSet);
        fragment.setEnterTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.fade));

        // The tapped view's transition name is both registered here and passed to the viewer, so
        // both sides agree on which view morphs.
        transaction.addSharedElement(e.sharedView, e.sharedView.getTransitionName());
        transaction.replace(R.id.content, fragment, PhotoViewerFragment.class.getName());
        // Back pops this transaction and shows the grid again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Builds the photo grid for the opened album, setting its fields directly from the event and
     * from the limits read out of the intent.
     */
    @SuppressLint("NewApi")
    public void onEventMainThread(AlbumOpenEvent e)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        PickPhotoFragment pickPhotoFragment = new PickPhotoFragment();
        pickPhotoFragment.photos = e.photos;
        pickPhotoFragment.firstTransitionName = null;
        pickPhotoFragment.maxSelection = this.attachCount;
        pickPhotoFragment.maxImageWidth = this.maxImageWidth;
        pickPhotoFragment.multiSelection = this.multiSelection;
        pickPhotoFragment = new PickPhotoFragment();
        pickPhotoFragment.photos = e.photos;
        // The cover's transition name goes to the grid, which gives it to the image in cell 0, so
        // the cover appears to move into the first photo.
        pickPhotoFragment.firstTransitionName = e.sharedView.getTransitionName();
        pickPhotoFragment.maxSelection = this.attachCount;
        pickPhotoFragment.maxImageWidth = this.maxImageWidth;
        pickPhotoFragment.multiSelection = this.multiSelection;

        // Uses the same 150 ms transform-and-bounds enter set and fade as the viewer.
        TransitionSet enterTransitionSet = new TransitionSet();
        enterTransitionSet.addTransition(new ChangeTransform());
        enterTransitionSet.addTransition(new ChangeBounds());
        enterTransitionSet.setDuration(150L);
        pickPhotoFragment.setSharedElementEnterTransition(enterTransitionSet);
        pickPhotoFragment.setEnterTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.fade));

        transaction.addSharedElement(e.sharedView, e.sharedView.getTransitionName());
        transaction.replace(R.id.content, pickPhotoFragment, PickPhotoFragment.class.getName());
        // Back returns to the album list.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
