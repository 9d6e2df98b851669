/*
 * Shows the picker's photos full size in a ViewPager, starting at the tapped one, and keeps a
 * numbered choice mark and the Done count in step with the page shown. Photos, start page, mode,
 * limit and transition name travel in the arguments bundle and are read back in onCreateView. The
 * chosen list is not in the bundle: it is set on the field directly and shared with the caller.
 * Every page change or toggle ends in showSelection, which redraws the mark and the count, and
 * Done posts the result on the default EventBus.
 */
package soldelia.price.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import soldelia.price.app.PickPhotoActivity;
import soldelia.price.app.R;
import soldelia.price.dto.PickPhotoItem;

/**
 * The photo picker's full-size viewer: pages through the photos from the one tapped, chooses or lets go
 * of the photo shown (within the limit, or one alone without multiple selection), and Done hands the
 * chosen photos (else the one shown) to the picker as a PhotosPickedEvent.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * photos and position are replaced from the arguments in onCreateView, and position then
     * follows the page shown.
     */
    public List<PickPhotoItem> photos = new ArrayList<>();
    public List<PickPhotoItem> selectedPhotos = new ArrayList<>();
    public int position;
    public boolean multiSelection = true;
    public int maxCount;
    public ViewPager viewPager;
    public TextView tvSelect;
    public TextView btnDone;

    public static PhotoViewerFragment newInstance(List<PickPhotoItem> photos, List<PickPhotoItem> selectedPhotos, int position,
                                                  boolean multiSelection, int maxCount, String transitionName) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because the bundle needs a Serializable list, so each
        // PickPhotoItem must be Serializable too for the bundle to be written.
        args.putSerializable("ARGS_PHOTO_ITEMS", new ArrayList<>(photos));
        args.putInt("ARGS_INIT_POS", position);
        args.putBoolean("ARGS_MULTI_SELECTION", multiSelection);
        args.putInt("ARGS_MAX_COUNT", maxCount);
        args.putString("ARGS_TRANSITION_NAME", transitionName);
        fragment.setArguments(args);
        // The grid's own list, so a choice made here shows in the grid on return.
        fragment.selectedPhotos = selectedPhotos != null ? selectedPhotos : new ArrayList<>();
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        photos = (List<PickPhotoItem>) args.getSerializable("ARGS_PHOTO_ITEMS");
        position = args.getInt("ARGS_INIT_POS");
        // multiSelection falls back to true when absent, maxCount to 0, and with 0 every new
        // choice in multiple mode meets the limit message.
        multiSelection = args.getBoolean("ARGS_MULTI_SELECTION", true);
        maxCount = args.getInt("ARGS_MAX_COUNT");
        View view = inflater.inflate(R.layout.fragment_photo_viewer, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        tvSelect = view.findViewById(R.id.tvCheckbox);
        btnDone = view.findViewById(R.id.btnDone);
        viewPager.setTransitionName(args.getString("ARGS_TRANSITION_NAME"));
        // Pages are plain ImageViews built on demand. isViewFromObject compares identity because
        // instantiateItem returns the page view itself as its key.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View page, @NonNull Object object) {
                return page == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup pager, int index) {
                ImageView image = new ImageView(pager.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide loads the item's file path in the background and fills the view when done.
                Glide.with(image).load(photos.get(index).sdcardPath).into(image);
                pager.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup pager, int index, @NonNull Object object) {
                pager.removeView((View) object);
            }
        });
        // Set before the listener is added, so the start page does not fire onPageSelected, and
        // the showSelection call at the end draws it once instead.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                position = index;
                showSelection();
            }
        });
        tvSelect.setOnClickListener(v -> toggleShownPhoto());
        btnDone.setOnClickListener(v -> {
            // A copy, so later changes to the shared choice do not alter the posted list. With
            // nothing chosen, the photo on screen is sent alone, so Done always delivers at least
            // one photo.
            List<PickPhotoItem> picked = new ArrayList<>(selectedPhotos);
            if (picked.isEmpty()) {
                picked.add(photos.get(position));
            }
            EventBus.getDefault().post(new PickPhotoActivity.PhotosPickedEvent(picked));
        });
        showSelection();
        return view;
    }

    /** Chooses the photo shown, or lets it go; a choice over the limit only shows the limit. */
    public void toggleShownPhoto() {
        // The cases in order: shown already chosen, it is removed and later numbers shift down by
        // one; single mode, it becomes the only choice; multiple mode at the limit, for example 3
        // chosen with maxCount 3, only the message shows; otherwise it is appended.
        PickPhotoItem shown = photos.get(position);
        int index = indexOf(shown);
        if (index >= 0) {
            selectedPhotos.remove(index);
        } else if (!multiSelection) {
            selectedPhotos.clear();
            selectedPhotos.add(shown);
        } else if (selectedPhotos.size() >= maxCount) {
            AppUtils.showMessage(requireActivity(), getString(R.string.pr_general_max_photos_select, maxCount));
        } else {
            selectedPhotos.add(shown);
        }
        showSelection();
    }

    /**
     * Matches by identity or by equal sdcardPath, so an item rebuilt for the same file, such as
     * one read back from the arguments bundle, still counts as chosen.
     */
    private int indexOf(PickPhotoItem item) {
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (selectedPhotos.get(i) == item || (item.sdcardPath != null && item.sdcardPath.equals(selectedPhotos.get(i).sdcardPath))) {
                return i;
            }
        }
        return -1;
    }

    private void showSelection() {
        int index = indexOf(photos.get(position));
        tvSelect.setActivated(index >= 0);
        // The mark is the photo's place in the choice order counted from 1, so the second photo
        // chosen shows "2". A photo not chosen shows no text.
        tvSelect.setText(index >= 0 ? String.valueOf(index + 1) : null);
        btnDone.setText(getString(R.string.pr_general_done_count, selectedPhotos.size()));
    }
}
