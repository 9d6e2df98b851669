/*
 * Shows the shared selected photo paths in a swipeable pager with a draggable thumbnail strip, and
 * opens brush, plate-removal and crop editors on the photo being shown. State lives in
 * PhotoSelection's static lists and currentIndex. Page swipes, thumbnail drags and editor results
 * all update currentIndex and currentPhotoPath, so the edit buttons act on the visible photo. An
 * editor result swaps the old path for the returned one, then both adapters are told to redraw.
 * Finishing with RESULT_OK tells the caller either that selection is done or, with
 * extra_add_photo, that another photo should be added.
 */
package soldelia.price.photochooser;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import soldelia.price.app.R;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import soldelia.price.util.PhotoSelection;
import soldelia.price.photochooser.AddPhotoViewHolder;
import soldelia.price.photochooser.PhotoCellViewHolder;
import soldelia.price.photochooser.ItemMoveListener;
import soldelia.price.photochooser.PhotoEditorModel;

public final class PhotoPagerActivity extends AppCompatActivity {
  /**
   * The adapter keeps a reference to PhotoSelection.selectedPaths itself rather than a copy, so
   * reordering thumbnails reorders the shared selection that the pager also reads.
   */
  public final PhotoSelectedAdapter selectedAdapter = new PhotoSelectedAdapter(
      PhotoSelection.selectedPaths);
  public final Lazy editorModel = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      return new PhotoEditorModel();
    }
  });
  /**
   * Building the touch helper reads editorModel, so the first access here also creates the model
   * that receives drag callbacks.
   */
  public final Lazy touchHelper =
      LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
          return new ItemTouchHelper((PhotoEditorModel) PhotoPagerActivity.this.editorModel.getValue());
        }
      });

  /**
   * Path of the page on screen, sent to every editor. It is empty when onCreate found no photo at
   * the stored index.
   */
  public String currentPhotoPath;

  /**
   * Brush and plate removal share request code 10003 and crop uses 10004; onActivityResult handles
   * both codes the same way.
   */
  public final View.OnClickListener toolClickListener =
      new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          Intent i;
          if (Objects.equals(view, (TextView) PhotoPagerActivity.this._$_findCachedViewById(R.id.btnBrushColor))) {
            i = new Intent(PhotoPagerActivity.this, PhotoBrushDrawingActivity.class);
            i.putExtra("extra_photo_path", PhotoPagerActivity.this.currentPhotoPath);
            PhotoPagerActivity.this.startActivityForResult(i, 10003);
          } else if (Objects.equals(view, (TextView) PhotoPagerActivity.this._$_findCachedViewById(R.id.btnAuto))) {
            i = new Intent(PhotoPagerActivity.this, PhotoRemovePlateActivity.class);
            i.putExtra("extra_photo_path", PhotoPagerActivity.this.currentPhotoPath);
            PhotoPagerActivity.this.startActivityForResult(i, 10003);
          } else if (Objects.equals(view, (TextView) PhotoPagerActivity.this._$_findCachedViewById(R.id.btnCrop))) {
            i = new Intent(PhotoPagerActivity.this, PhotoCropActivity.class);
            i.putExtra("extra_photo_path", PhotoPagerActivity.this.currentPhotoPath);
            PhotoPagerActivity.this.startActivityForResult(i, 10004);
          }
        }
      };

  /**
   * An unknown path gives index -1 and leaves the pager where it is.
   */
  public static final void scrollToPhoto(PhotoPagerActivity activity, String photoPath) {
    int index = PhotoSelection.selectedPaths.indexOf(photoPath);
    if (index >= 0) {
      ViewPager viewPager = (ViewPager) activity._$_findCachedViewById(R.id.viewPager);
      viewPager.setCurrentItem(index);
    }
  }

  /**
   * INVISIBLE rather than GONE keeps the strip's layout space when the selection is empty.
   */
  public final void updateSelectedVisibility() {
    RecyclerView rvSelectedPhotos = (RecyclerView) _$_findCachedViewById(R.id.rvSelectedPhotos);
    rvSelectedPhotos.setVisibility(
        PhotoSelection.selectedPaths.isEmpty() ? View.INVISIBLE : View.VISIBLE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 10003: brush drawing or plate removal, 10004: crop
    if (resultCode == RESULT_OK && (requestCode == 10003 || requestCode == 10004)) {
      // A successful result without an Intent carries no output path, so there is nothing to
      // apply.
      if (data == null) {
        return;
      }

      String newPath = data.getStringExtra("extra_output_path");
      if (newPath != null && !TextUtils.isEmpty(newPath)) {
        String currentPhotoPath = this.currentPhotoPath;
        // With no current photo the edited image is added as a new selection; otherwise the old
        // path is handed to PhotoSelection.replace together with the new one.
        if (currentPhotoPath == null || currentPhotoPath.length() == 0) {
          PhotoSelection.add(newPath);
        } else {
          String oldPath = this.currentPhotoPath;
          if (oldPath == null) {
            oldPath = "";
          }

          PhotoSelection.replace(oldPath, newPath);
        }

        this.currentPhotoPath = newPath;
        // The full photo list is also updated at currentIndex, which the page listener and
        // thumbnail moves keep in step with the visible page.
        List paths = PhotoSelection.paths;
        int index = PhotoSelection.currentIndex;
        paths.set(index, newPath);
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
          // Because getItemPosition always reports a change, this recreates every page fragment,
          // so the edited image is loaded.
          pagerAdapter.notifyDataSetChanged();
        }

        this.selectedAdapter.notifyDataSetChanged();
        List selectedPaths = PhotoSelection.selectedPaths;
        String path = this.currentPhotoPath;
        selectedPaths.indexOf(path != null ? path : "");
        this.updateSelectedVisibility();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_photo_pager);
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      String title = this.getResources().getString(R.string.title_view_photo);
      actionBar.setTitle(title);
    }

    ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
    ArrayList<String> selectedPaths = PhotoSelection.selectedPaths;
    FragmentManager supportFragmentManager = this.getSupportFragmentManager();
    // The pager reads the same shared list as the thumbnail strip, so a change to one is seen by
    // the other once it is notified.
    viewPager.setAdapter(new PhotoPagerAdapter(selectedPaths, supportFragmentManager));
    ((ViewPager) _$_findCachedViewById(R.id.viewPager)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        PhotoSelection.currentIndex = position;
        PhotoPagerActivity.this.currentPhotoPath = PhotoSelection.selectedPaths.get(position);
      }
    });
    ViewPager pager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
    pager.setCurrentItem(PhotoSelection.currentIndex);
    // getOrNull avoids an exception when the stored index is past the end. For example, index 3
    // with two selected paths gives null, and the current path becomes "".
    String photoPath = CollectionsKt.getOrNull(selectedPaths, PhotoSelection.currentIndex);
    this.currentPhotoPath = photoPath == null ? "" : photoPath;
    RecyclerView rvSelectedPhotos = (RecyclerView) _$_findCachedViewById(R.id.rvSelectedPhotos);
    // Orientation 0 is horizontal, which matches a side-scrolling thumbnail strip.
    DividerItemDecoration divider = new DividerItemDecoration(this, 0);
    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.pc_divider_selected_photo);
    if (drawable != null) {
      divider.setDrawable(drawable);
    }

    rvSelectedPhotos.addItemDecoration(divider);
    ((ItemTouchHelper) this.touchHelper.getValue()).attachToRecyclerView((RecyclerView) _$_findCachedViewById(R.id.rvSelectedPhotos));
    rvSelectedPhotos = (RecyclerView) _$_findCachedViewById(R.id.rvSelectedPhotos);
    rvSelectedPhotos.setAdapter(this.selectedAdapter);
    ((PhotoEditorModel) this.editorModel.getValue()).adapter = this.selectedAdapter;
    this.updateSelectedVisibility();
    if (PhotoSelection.autoRemoveHidden) {
      TextView btnAuto = (TextView) _$_findCachedViewById(R.id.btnAuto);
      btnAuto.setVisibility(View.GONE);
    }

    ((TextView) _$_findCachedViewById(R.id.btnBrushColor)).setOnClickListener(this.toolClickListener);
    ((TextView) _$_findCachedViewById(R.id.btnAuto)).setOnClickListener(this.toolClickListener);
    ((TextView) _$_findCachedViewById(R.id.btnCrop)).setOnClickListener(this.toolClickListener);
    // Any status other than 0 (success) hides the auto button, even when autoRemoveHidden is
    // false.
    int avail = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    if (avail != 0) {
      TextView btnAuto = (TextView) _$_findCachedViewById(R.id.btnAuto);
      btnAuto.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    this.getMenuInflater().inflate(R.menu.activity_photo_pager, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_done) {
      // With nothing selected, finishing falls back to the gallery photo at currentIndex, so the
      // caller still receives a photo when one exists there.
      if (PhotoSelection.selectedPaths.isEmpty()) {
        String photoPath = CollectionsKt.getOrNull(PhotoSelection.queryGalleryPhotos(this),
            PhotoSelection.currentIndex);
        if (photoPath != null) {
          PhotoSelection.add(photoPath);
        }
      }

      this.setResult(RESULT_OK);
      this.supportFinishAfterTransition();
    }

    // Also reached after finishing, so the superclass still sees the done item.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Caches findViewById results by id. A lookup that finds nothing stores null, which the get
   * treats as a miss, so later calls search again.
   */
  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View) this._$_findViewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this._$_findViewCache.put(id, view);
    }

    return view;
  }

  public HashMap _$_findViewCache;

  /**
   * Builds one PhotoPageFragment per path, reading the list live, so its size sets the page count.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    public final List<String> photoPaths;

    public PhotoPagerAdapter(List<String> photoPaths, FragmentManager fm) {
      super(fm);
      this.photoPaths = photoPaths;
    }

    @Override
    public Fragment getItem(int position) {
      return PhotoPageFragment.newInstance(this.photoPaths.get(position));
    }

    @Override
    public int getCount() {
      return this.photoPaths.size();
    }

    // Always report the page as changed so the pager rebuilds it
    @Override
    public int getItemPosition(Object object) {
      // -2 is PagerAdapter.POSITION_NONE, which makes notifyDataSetChanged drop and rebuild each
      // existing page.
      return -2;
    }
  }

  /**
   * Lists the selected photos followed by one trailing add cell, and reorders them when the touch
   * helper reports a drag.
   */
  public final class PhotoSelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {
    public final int addViewType;
    public List<String> photoPaths;

    public PhotoSelectedAdapter(List<String> photoPaths) {
      this.photoPaths = photoPaths;
      this.addViewType = 1;
    }

    @Override
    public int getItemCount() {
      // The add cell counts toward the cap. With maxCount 5, four photos give five cells with the
      // add cell last; five photos give five cells and no add cell.
      return Math.min(this.photoPaths.size() + 1, PhotoSelection.maxCount);
    }

    @Override
    public int getItemViewType(int position) {
      // Type 0 is a photo thumbnail and any position past the photos is the add cell.
      return position < this.photoPaths.size() ? 0 : this.addViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof PhotoCellViewHolder) {
        // getOrNull leaves a photo holder unbound if the position is past the end of the list.
        String photoPath = CollectionsKt.getOrNull(this.photoPaths, position);
        if (photoPath != null) {
          PhotoCellViewHolder photoHolder = (PhotoCellViewHolder) holder;
          photoHolder.bind(photoPath, 128);
          // Tapping a thumbnail moves the pager to that photo; the page listener then updates the
          // current index and path.
          holder.itemView.setOnClickListener(view -> scrollToPhoto(PhotoPagerActivity.this, photoPath));
        }
      } else if (holder instanceof AddPhotoViewHolder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            // Closes the screen with a flag asking the caller to pick another photo instead of
            // finishing the selection.
            PhotoPagerActivity.this.setResult(RESULT_OK, (new Intent()).putExtra("extra_add_photo", true));
            PhotoPagerActivity.this.supportFinishAfterTransition();
          }
        });
      }
    }

    // When dragging ends (state 0), refresh the list after a short delay
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
      if (actionState == 0) {
        // BiConsumer is called on success and on error alike, so the list is refreshed either way,
        // on the main thread.
        Single.timer(200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<Long, Throwable>() {
          @Override
          public void accept(Long ignored, Throwable error) {
            PhotoPagerActivity.PhotoSelectedAdapter.this.notifyDataSetChanged();
          }
        });
      }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
      // Moves only between photo cells. A drag from or onto the add cell returns false and the
      // touch helper keeps the order.
      if (fromPosition < this.photoPaths.size() && toPosition < this.photoPaths.size()) {
        int i;
        // Moves the item forward by adjacent swaps. From 1 to 3: swap(1,2) then swap(2,3), so the
        // item ends at 3 and the ones between shift back by one.
        if (fromPosition < toPosition) {
          for(i = fromPosition; i < toPosition; ++i) {
            Collections.swap(this.photoPaths, i, i + 1);
          }
        } else {
          // Moves the item backward by adjacent swaps. From 3 to 1: i is 2, swap(3,2), position
          // drops to 2, swap(2,1), then position equals i and the loop stops with the item at 1.
          // When from equals to, i exceeds from and nothing is swapped.
          i = toPosition + 1;
          if (i <= fromPosition) {
            int position = fromPosition;
            while(true) {
              Collections.swap(this.photoPaths, position, position - 1);
              if (position == i) {
                break;
              }

              --position;
            }
          }
        }

        this.notifyItemMoved(fromPosition, toPosition);
        ViewPager viewPager = (ViewPager) PhotoPagerActivity.this._$_findCachedViewById(R.id.viewPager);
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
          // The pager shares this list, so its pages must be rebuilt to show the new order.
          pagerAdapter.notifyDataSetChanged();
        }

        // The dragged photo becomes the current one: the pager scrolls to it and the selection
        // index and path follow it.
        String currentPath = CollectionsKt.getOrNull(this.photoPaths, toPosition);
        if (currentPath != null) {
          scrollToPhoto(PhotoPagerActivity.this, currentPath);
          PhotoSelection.currentIndex = toPosition;
          PhotoPagerActivity.this.currentPhotoPath = PhotoSelection.selectedPaths.get(toPosition);
        }

        return true;
      } else {
        return false;
      }
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder holder;
      // Type 0 inflates a small photo cell; every other type inflates the add-photo cell.
      if (viewType == 0) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        holder = new PhotoCellViewHolder(inflater.inflate(R.layout.pc_cell_small_photo, parent, false));
      } else {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        holder = new AddPhotoViewHolder(inflater.inflate(R.layout.pc_cell_small_add_photo, parent, false));
      }

      return holder;
    }
  }
}
