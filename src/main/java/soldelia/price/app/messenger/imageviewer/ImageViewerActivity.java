/*
 * Pages through chat images. onCreate reads either a single media id from "IMAGE_ID" or an array
 * of image ids from "IMAGES_LIST". The ViewPager2 adapter sizes the pager from whichever of the
 * two was given, and each page is an ImageViewerFragment that gets only its position. The toolbar
 * gets back and menu listeners. getMFragment exposes mFragment and throws while it is unset.
 */
package soldelia.price.app.messenger.imageviewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import soldelia.price.app.messenger.imageviewer.MessengerRepository;
import soldelia.price.app.messenger.imageviewer.ImageViewerBackListener;
import soldelia.price.app.messenger.imageviewer.ImageViewerFragment;
import soldelia.price.app.messenger.imageviewer.ImageViewerMenuListener;

import dagger.android.support.DaggerAppCompatActivity;

import java.io.Serializable;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import soldelia.price.app.R;

public final class ImageViewerActivity extends DaggerAppCompatActivity {
    public HashMap _$_findViewCache;
    /**
     * Starts empty so the adapter's count is 0 rather than failing when no list is passed.
     */
    public String[] imageIds = new String[0];
    public ImageViewerFragment mFragment;
    /**
     * Empty means no single image was given; the adapter then counts imageIds.
     */
    public String mediaId = "";
    @Inject
    public MessengerRepository repository;

    /**
     * Same lazy id-to-view cache as the other screens; a missing view is stored as null and looked
     * up again next time.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_image_viewer2);
        String stringExtra = getIntent().getStringExtra("IMAGE_ID");
        // A missing extra becomes the empty string, which switches the adapter to the image list.
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.mediaId = stringExtra;
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        Bundle extras = intent.getExtras();
        Serializable serializable = extras != null ? extras.getSerializable("IMAGES_LIST") : null;
        // A value of any other type, such as a list object, is treated as absent and becomes an
        // empty array.
        if (!(serializable instanceof String[])) {
            serializable = null;
        }
        String[] strArr = (String[]) serializable;
        if (strArr == null) {
            strArr = new String[0];
        }
        this.imageIds = strArr;
        ViewPager2 viewPager2 = (ViewPager2) _$_findCachedViewById(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager2, "viewPager");
        // Gives mFragment a value before any page has resumed, so getMFragment does not throw
        // right after creation.
        this.mFragment = new ImageViewerFragment();
        // The adapter reads mediaId and imageIds each time it is asked for a count, so both are
        // set above before it is attached.
        viewPager2.setAdapter(new ImagePagerAdapter(this));
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationIcon((int) R.drawable.actionbar_back_light);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new ImageViewerBackListener(this));
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).inflateMenu(R.menu.menu_image_viewer_popup);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setOnMenuItemClickListener(new ImageViewerMenuListener(this));
    }

    /**
     * Every page gets a fragment of its own, told its position; the shown page becomes mFragment
     * when it resumes.
     */
    public final class ImagePagerAdapter extends FragmentStateAdapter {
        public ImagePagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public Fragment createFragment(int i) {
            ImageViewerFragment fragment = new ImageViewerFragment();
            Bundle arguments = new Bundle();
            // The page index is the only argument passed; no image id is attached here.
            arguments.putInt("POSITION", i);
            fragment.setArguments(arguments);
            return fragment;
        }

        // A single image id shows one page, otherwise one page per listed image
        @Override
        public int getItemCount() {
            // For example, with "IMAGE_ID" set and five listed ids the pager shows 1 page; with it
            // empty and five ids, 5 pages.
            return ImageViewerActivity.this.mediaId.length() > 0 ? 1 : ImageViewerActivity.this.imageIds.length;
        }
    }

    /**
     * Static accessor that throws an uninitialized-property exception while mFragment is null.
     */
    public static final ImageViewerFragment getMFragment(ImageViewerActivity activity) {
        ImageViewerFragment imageViewerFragment = activity.mFragment;
        if (imageViewerFragment != null) {
            return imageViewerFragment;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFragment");
        throw null;
    }
}
