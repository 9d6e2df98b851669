/*
 * Shows a full-screen viewer for either a list of image URLs or a mixed image-and-YouTube gallery,
 * chosen from the launching intent's extras. onCreate and onNewIntent both pass their intent to
 * handleIntent. handleIntent fills imageUrls or galleries and landingPosition, then places one
 * fragment into R.id.container through switchFragment and showFragment. The fields persist between
 * intents, so a later intent starts from what an earlier one left.
 */
package soldelia.price.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import soldelia.price.app.BaseActivity;
import soldelia.price.app.ImageAndYouTubeFragment;
import soldelia.price.util.ImageGalleryFragment;
import soldelia.price.util.AppUtils;

import java.util.ArrayList;

import soldelia.price.dto.TGallery;

public class ImageViewerActivity extends AppCompatActivity implements BaseActivity {

    /**
     * Index of the item shown first, copied into whichever fragment is created; it keeps its
     * previous value when an intent has no INTENT_LANDING_POSITION.
     */
    public int landingPosition = 0;
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public ArrayList<TGallery> galleries = new ArrayList<TGallery>();

    @Override
    public void switchFragment(Fragment fragmentFrom, Fragment fragmentTo, boolean addToBackStack) {
        showFragment(fragmentTo, addToBackStack, false, fragmentTo.getClass().getName());
    }

    @Override
    public void switchFragmentWithAnimation(Fragment fragmentFrom, Fragment fragmentTo, boolean addToBackStack, boolean isAnimated) {
        showFragment(fragmentTo, addToBackStack, isAnimated, fragmentTo.getClass().getName());
    }

    @Override
    public void closeFragment(Fragment fragment) {

    }
    /**
     * The URL extra is checked first, so when both INTENT_IMAGE_URLS and INTENT_IMAGE_AND_YOUTUBE
     * are present only the URLs are read. Each extra may be a whole list, which replaces the
     * field, or a single item, which is appended to it. Example: a list of three URLs with
     * INTENT_LANDING_POSITION 2 gives ImageGalleryFragment.newInstance(list, 2). With a null
     * intent nothing is read, but whatever the fields already hold is still displayed.
     */
    public final void handleIntent(final Intent intent){
        if( intent != null ){
            if( intent.hasExtra("INTENT_IMAGE_URLS") ){
                if (intent.getExtras().getSerializable("INTENT_IMAGE_URLS") instanceof ArrayList<?>) {
                    imageUrls = (ArrayList<String>) intent.getExtras().getSerializable("INTENT_IMAGE_URLS");
                } else if (intent.getExtras().getSerializable("INTENT_IMAGE_URLS") instanceof String) {
                    imageUrls.add((String) intent.getExtras().getSerializable("INTENT_IMAGE_URLS"));
                }
            }else if( intent.hasExtra("INTENT_IMAGE_AND_YOUTUBE") ){
                if (intent.getExtras().getSerializable("INTENT_IMAGE_AND_YOUTUBE") instanceof ArrayList<?>) {
                    galleries = (ArrayList<TGallery>) intent.getExtras().getSerializable("INTENT_IMAGE_AND_YOUTUBE");
                } else if (intent.getExtras().getSerializable("INTENT_IMAGE_AND_YOUTUBE") instanceof TGallery) {
                    galleries.add((TGallery) intent.getExtras().getSerializable("INTENT_IMAGE_AND_YOUTUBE"));
                }
            }
            if( intent.hasExtra("INTENT_LANDING_POSITION") ){
                landingPosition = intent.getExtras().getInt("INTENT_LANDING_POSITION");
            }
        }
        // A URL list takes priority over galleries; when AppUtils.hasItems accepts neither, no
        // fragment is added and the container stays as it was.
        if (AppUtils.hasItems(imageUrls)){
            ImageGalleryFragment imageGalleryFragment = ImageGalleryFragment.newInstance(imageUrls, landingPosition);
            switchFragment(null, imageGalleryFragment, false);
        }else if (AppUtils.hasItems(galleries)) {
            // Unlike the gallery fragment, this one receives its data through public fields set
            // before it is shown.
            ImageAndYouTubeFragment imageAndYouTubeFragment = new ImageAndYouTubeFragment();
            imageAndYouTubeFragment.landingPosition = landingPosition;
            imageAndYouTubeFragment.galleries = galleries;
            switchFragment(null, imageAndYouTubeFragment, false);
        }
    }

    public void showFragment(Fragment fragment, boolean shouldAddBackStatck, boolean shouldAnimate, String tag){
        if( fragment != null ){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Custom animations only apply to operations added after them, so they are set before
            // replace; the four resources cover enter, exit and the reverse pair used when the
            // back stack pops.
            if( shouldAnimate ) {
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            }
            if(shouldAddBackStatck){
                // The back-stack entry lets the back key undo this replace and restore the
                // previous fragment.
                transaction.addToBackStack(null);
                transaction.replace(R.id.container, fragment, tag);
                transaction.commit();
            }else{
                transaction.replace(R.id.container, fragment, tag);
                transaction.commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before handleIntent because showFragment replaces into R.id.container,
        // which this layout provides.
        setContentView(R.layout.activity_image_viewer);

        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets an already running activity show a new intent's images.
        handleIntent(intent);
    }
}
