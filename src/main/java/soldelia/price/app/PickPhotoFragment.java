/*
 * Shows a grid of photos from which the user picks up to maxSelection items, keeping the picks in
 * selectedPhotos in the order they were chosen. The host sets photos, limits and
 * firstTransitionName before adding the fragment. If photos is still empty when the activity is
 * created, ScanAllExternalStoragePhotosTask runs on a single-thread executor with a main-thread
 * Handler. Each cell's checkbox shows that photo's 1-based place in selectedPhotos and toggles it
 * on tap. A tap on the image posts PhotoListEvent with the same list objects. Photos, selection,
 * limits and scroll position go into the saved-state bundle and are read back in
 * onActivityCreated.
 */
package soldelia.price.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import soldelia.price.util.AppHelper;
import soldelia.price.app.ScanAllExternalStoragePhotosTask;
import soldelia.price.util.AppUtils;
import soldelia.price.util.ThumbnailCache;
import soldelia.price.app.ThumbnailLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soldelia.price.dto.PickPhotoItem;

import de.greenrobot.event.EventBus;

public class PickPhotoFragment extends Fragment {

    @BindView(R.id.gvPhotos) public GridView mGridView;
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.progressView) public View mProgressView;

    /**
     * Empty until the activity assigns it, saved state restores it, or the scan fills it; the
     * adapter is built over the list held here when it is created.
     */
    public List<PickPhotoItem> photos = Collections.emptyList();
    /**
     * Order matters: a photo's index here plus one is the number drawn on its checkbox.
     */
    public ArrayList<PickPhotoItem> selectedPhotos = new ArrayList<>();
    public PhotoGridAdapter gridAdapter;
    /**
     * -1 means no scroll position to restore; set from the grid's first visible item in onStop and
     * onSaveInstanceState.
     */
    public int lastPosition = -1;
    /**
     * Checked only in multi-selection mode; single mode replaces the pick instead of adding to it.
     */
    public int maxSelection;
    public int maxImageWidth = 100;
    public boolean multiSelection = true;
    /**
     * Given only to the image in cell 0, matching the album cover that served as the shared
     * element.
     */
    public String firstTransitionName;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mToolbar.setTitle(getString(R.string.pr_general_from_photo_album));
        mToolbar.inflateMenu(R.menu.pick_photo);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(getActivity() != null)
                    getActivity().onBackPressed();
                return false;
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
        mToolbar.setNavigationIcon(R.drawable.actionbar_back_light);

        // A fragment recreated by the system comes back without the fields the activity set, so
        // the saved values replace them here.
        if(savedInstanceState != null)
        {
            photos = (List<PickPhotoItem>) savedInstanceState.getSerializable("SAVED_PHOTO_ITEMS");
            selectedPhotos = (ArrayList<PickPhotoItem>) savedInstanceState.getSerializable("SAVED_SELECTED_ITEMS");
            maxSelection = savedInstanceState.getInt("SAVED_MAX_SELECTION");
            lastPosition = savedInstanceState.getInt("SAVED_LAST_POSITION", -1);
            multiSelection = savedInstanceState.getBoolean("SAVED_MULTI_SELECTION", true);
        }

        // With no photos yet, progress is shown and a scan started; the task gets this fragment
        // and a main-thread Handler so its results reach the UI thread.
        if(photos.size() == 0)
        {
            setProgressVisible(true);

            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Handler uiHandler = new Handler(Looper.getMainLooper());
            executorService.execute(new ScanAllExternalStoragePhotosTask(this, uiHandler));
        }

        // The adapter is kept when only the view was destroyed, e.g. while the viewer sat on top,
        // and is reattached to the new grid.
        if(gridAdapter == null)
            gridAdapter = new PhotoGridAdapter(getActivity(), -1, photos);
        mGridView.setAdapter(gridAdapter);

        // Scrolls so the saved first visible item is at the top again.
        if(lastPosition >= 0)
            mGridView.setSelection(lastPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the bundle, null on a first create, to the shared AppHelper instance.
        AppHelper.getInstance().restoreInstanceState(savedInstanceState);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pick_photo, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies make the stored values ArrayLists, which is the type onActivityCreated casts them
        // back to.
        outState.putSerializable("SAVED_PHOTO_ITEMS", new ArrayList<>(photos));
        outState.putSerializable("SAVED_SELECTED_ITEMS", new ArrayList<>(selectedPhotos));
        outState.putInt("SAVED_MAX_SELECTION", maxSelection);
        outState.putBoolean("SAVED_MULTI_SELECTION", multiSelection);
        // Without a bound grid the scroll position is not written, and a restore falls back to -1.
        if(mGridView != null)
            outState.putInt("SAVED_LAST_POSITION", lastPosition = mGridView.getFirstVisiblePosition());
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mGridView != null)
            lastPosition = mGridView.getFirstVisiblePosition();
    }

    // Helper Methods ==========================================================================================================================================================
    public final void setProgressVisible(boolean visible)
    {
        // GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
        mProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Subclasses ==========================================================================================================================================================
    public class PhotoGridAdapter extends ArrayAdapter<PickPhotoItem>
    {
        /**
         * Per-adapter cache shared by the ThumbnailLoader of every cell.
         */
        public ThumbnailCache imageLoader;
        /**
         * Highest position that has played the fade-in. It starts at 0, so cell 0 never fades and
         * cells above this mark are not faded again on scroll-up.
         */
        public int lastAnimatedPosition;
        /**
         * Value 1 hides every checkbox; any other value, including the default 2, shows them.
         * Nothing in this class changes it.
         */
        public int selectionMode = 2;

        public PhotoGridAdapter(Context context, int resource, List<PickPhotoItem> objects) {
            super(context, resource, objects);
            imageLoader = new ThumbnailCache();
        }

        @Override
        public long getItemId(int position) {
            // A negative position gets Integer.MIN_VALUE instead of indexing the list. Other ids
            // are the hash of the photo's sdcardPath, so two paths with equal hashes share an id.
            if(position < 0)
                return Integer.MIN_VALUE;
            else
                return super.getItem(position).sdcardPath.hashCode();
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final PhotoViewHolder holder;

            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_photo, parent, false);
                holder = new PhotoViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.imageContainer = convertView.findViewById(R.id.imageContainer);
                holder.checkbox = convertView.findViewById(R.id.checkbox);
                holder.checkboxText = (TextView) convertView.findViewById(R.id.tvCheckbox);
                holder.checkboxIcon = (ImageView) convertView.findViewById(R.id.imgCheckbox);
                convertView.setTag(holder);
            } else
                holder = (PhotoViewHolder) convertView.getTag();

            // Checkbox visibility is set on every bind because cell views are recycled.
            holder.checkbox.setVisibility(selectionMode == 1 ? View.GONE : View.VISIBLE);

            // indexOf relies on PickPhotoItem.equals. If the photo was picked third, indexOf gives
            // 2 and the box shows "3"; an unpicked photo gives -1, so idx is 0, the box is
            // unselected and the text is cleared.
            int idx = 1 + selectedPhotos.indexOf(getItem(position));    // Order No. of photo
            holder.checkbox.setSelected(idx > 0);
            holder.checkboxText.setText(idx > 0 ? idx + "" : null);

            // In single mode the number is hidden and the box uses the single-choice icon.
            if(!multiSelection)
            {
                holder.checkboxText.setVisibility(View.INVISIBLE);
                holder.checkboxIcon.setImageResource(R.drawable.photo_checkbox_single);
            }

            // Other cells get an empty name, so a recycled cell does not keep the name that
            // belongs to cell 0.
            holder.image.setTransitionName(position == 0 ? firstTransitionName : "");
            // Containers are named "trans" plus position, e.g. "trans7"; the tapped container is
            // the view the activity registers as the shared element.
            holder.imageContainer.setTransitionName("trans" + position);
            // Cleared before the asynchronous load so a recycled cell does not briefly show
            // another photo or its shadow.
            holder.image.setImageBitmap(null);
            holder.imageContainer.setBackgroundResource(R.color.transparent);
            holder.position = position;

            // Sets this grid's return and exit transitions before posting, so the grid animates
            // back when the viewer is popped. The event carries the list objects themselves, not
            // copies.
            holder.imageContainer.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {

                    TransitionSet transitionSet = new TransitionSet();
                    transitionSet.addTransition(new ChangeImageTransform());
                    transitionSet.addTransition(new ChangeBounds());
                    transitionSet.setDuration(300L);
                    setSharedElementReturnTransition(transitionSet);
                    setExitTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.fade));

                    EventBus.getDefault().post(new PickPhotoActivity.PhotoListEvent(photos, selectedPhotos, position, v));
                }
            });

            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Press feedback: the cell shrinks to 95% around its centre in 50 ms, then
                    // reverses once, 100 ms in all.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setInterpolator(new DecelerateInterpolator());
                    scaleAnimation.setDuration(50);
                    scaleAnimation.setRepeatCount(1);
                    scaleAnimation.setRepeatMode(Animation.REVERSE);
                    holder.imageContainer.startAnimation(scaleAnimation);

                    // The box is flipped before the limit check; when the limit blocks a pick,
                    // notifyDataSetChanged below rebinds the cell from selectedPhotos, which turns
                    // it back off.
                    holder.checkbox.setSelected(!holder.checkbox.isSelected());

                    // True when the tapped photo is not yet in the selection.
                    boolean touchedStateToBeSelected = selectedPhotos.indexOf(photos.get(position)) < 0;
                    if(multiSelection)
                    {
                        // Example: with maxSelection 5 and five photos picked, a sixth tap shows
                        // the message and changes nothing; deselecting still works at the limit
                        // because touchedStateToBeSelected is then false.
                        if(touchedStateToBeSelected && selectedPhotos.size() >= maxSelection)            // We have to ensure the amount of selected photos are less than the max selection parameter.
                        {
                            if(getActivity() != null)
                                AppUtils.showMessage(getActivity(), getString(R.string.pr_general_max_photos_select, maxSelection));
                        }
                        else
                        {
                            if(touchedStateToBeSelected)
                                selectedPhotos.add(photos.get(position));
                            else
                                selectedPhotos.remove(photos.get(position));
                        }
                    }
                    else
                    {
                        // Single mode replaces the current pick, so the list holds just the tapped
                        // photo.
                        if(touchedStateToBeSelected)
                        {
                            selectedPhotos.clear();
                            selectedPhotos.add(photos.get(position));
                        }
                        else
                            selectedPhotos.remove(photos.get(position));
                    }
                    // Every visible cell is redrawn, because removing one pick shifts the numbers
                    // of all picks made after it.
                    gridAdapter.notifyDataSetChanged();
                }
            });

            // Loads the thumbnail by imageID through the adapter's cache; on failure the image
            // stays empty.
            new ThumbnailLoader(getContext(), holder, position, imageLoader)
            .load(getItem(position).imageID, new ThumbnailLoader.Callback() {
                @Override
                public void onLoadFailed() {
                    holder.image.setImageBitmap(null);
                }

                @Override
                public void onLoaded(Bitmap bitmap, boolean fromCache) {
                    holder.image.setImageBitmap(bitmap);
                    holder.imageContainer.setBackgroundResource(R.drawable.material_shadow_z1);
                    // Only freshly decoded bitmaps further down than any cell faded so far fade in
                    // over 200 ms; cached thumbnails appear at once.
                    if(lastAnimatedPosition < position && !fromCache)
                    {
                        lastAnimatedPosition = position;
                        holder.imageContainer.setAlpha(0f);
                        holder.imageContainer.animate().alpha(1f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                    }
                }
            });
            return convertView;
        }

        /**
         * Extends ThumbnailLoader.ViewHolder, which provides the position field set in getView.
         */
        public class PhotoViewHolder extends ThumbnailLoader.ViewHolder {
            public ImageView image;
            public View imageContainer;
            public View checkbox;
            public TextView checkboxText;
            public ImageView checkboxIcon;
        }
    }
}
