/*
 * Shows a grid of device photos, lets the user mark photos into the process-wide PhotoSelection
 * state, and opens PhotoPagerActivity on that selection. onCreate resets the shared selection from
 * intent extras, then either asks for storage permission or loads the photo paths straight away,
 * and wires up the grid spacing and the done button. The adapter reads
 * PhotoSelection.selectedPhotos on every bind to show each cell's selection number, and onResume
 * rebinds all cells so changes made in the pager show up. The pager's result either finishes the
 * chooser with RESULT_OK or sets photoAdded, which makes Back reopen the pager instead of asking
 * to discard.
 */
package soldelia.price.photochooser;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.util.PhotoSelection;
import soldelia.price.photochooser.PhotoClickListener;
import soldelia.price.photochooser.GridSpacingItemDecoration;
import soldelia.price.photochooser.PhotoViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import soldelia.price.app.R;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Picks photos into the shared PhotoSelection, then hands off to PhotoPagerActivity;
 * the state is reset on every create, so one chooser session owns it at a time.
 */
public final class PhotoChooserActivity extends AppCompatActivity {
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request made in
     * onCreate.
     */
    public final int permissionRequestCode = 100;
    /**
     * Request code for the pager; onActivityResult only acts on results carrying this code.
     */
    public final int pickRequestCode = 10002;
    /**
     * Set when the pager returns extra_add_photo true and cleared each time confirmSelection opens
     * the pager; while set, Back reopens the pager without a prompt.
     */
    public boolean photoAdded;
    /**
     * Created on first lookup and filled by _$_findCachedViewById, mapping a view id to the view
     * found for it.
     */
    public HashMap viewCache;

    /**
     * One cell per photo path; which cells are selected is not stored here but read from
     * PhotoSelection on each bind.
     */
    public final class PhotoListAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
        /**
         * List order defines adapter positions, so position i always shows photoPaths.get(i).
         */
        public final List<String> photoPaths;

        public PhotoListAdapter(List<String> list) {
            Intrinsics.checkNotNullParameter(list, "photoPaths");
            this.photoPaths = list;
        }

        @Override
        public int getItemCount() {
            return this.photoPaths.size();
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // attachToRoot is false because RecyclerView attaches the cell itself; attaching here
            // would add it twice.
            View view = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pc_cell_photo, viewGroup, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder viewHolder, int i) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            Intrinsics.checkNotNullParameter(holder, "vh");
            String path = this.photoPaths.get(i);
            holder.loadPhoto(path, holder.photoView);
            View view = holder.itemView;
            PhotoSelection state = PhotoSelection.INSTANCE;
            // indexOf gives -1 when the path is not selected, otherwise its place in the selection
            // order.
            int indexOf = PhotoSelection.selectedPhotos.indexOf(path);
            // The dialog is built on every bind but not shown here; it goes to PhotoClickListener
            // together with the path and holder. Its message has maxCount formatted in, so with
            // maxCount 5 the number 5 appears in the text.
            AlertDialog.Builder builder = new AlertDialog.Builder(PhotoChooserActivity.this);
            String string = view.getResources().getString(R.string.msg_max_selected_photo);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…g.msg_max_selected_photo)");
            builder.setMessage(String.format(string, Integer.valueOf(PhotoSelection.maxCount)));
            builder.setPositiveButton(R.string.confirm, null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(this…                .create()");
            Intrinsics.checkNotNullExpressionValue(view, "this");
            // A path at index 2 of selectedPhotos makes the cell activated and shows "3", since
            // the shown number is 1-based.
            view.setActivated(indexOf >= 0);
            if (view.isActivated()) {
                View view2 = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(view2, "vh.itemView");
                TextView textView = (TextView) view2.findViewById(R.id.tvCheckbox);
                Intrinsics.checkNotNullExpressionValue(textView, "vh.itemView.tvCheckbox");
                textView.setText(String.valueOf(indexOf + 1));
            } else {
                View view3 = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(view3, "vh.itemView");
                TextView textView2 = (TextView) view3.findViewById(R.id.tvCheckbox);
                Intrinsics.checkNotNullExpressionValue(textView2, "vh.itemView.tvCheckbox");
                // Clearing is needed because a recycled holder may still show the number of the
                // photo it displayed before.
                textView2.setText(null);
            }
            // The listener is replaced on each bind so it always refers to this position's current
            // path and holder.
            view.setOnClickListener(new PhotoClickListener(dialog, this, path, holder));
        }
    }

    /**
     * Lets the confirm button's lambda reach the base Back handling and skip this class's own
     * onBackPressed prompt.
     */
    public static final void callSuperOnBackPressed(PhotoChooserActivity photoChooserActivity) {
        photoChooserActivity.superOnBackPressed();
    }

    /**
     * Looks the view up with findViewById the first time an id is asked for and reuses the stored
     * view afterwards.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Puts a new adapter on the grid using paths from PhotoSelection.loadPhotoPaths; called
     * directly when permission is already held, or after it is granted.
     */
    public final void loadPhotos() {
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rvPhotos);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvPhotos");
        PhotoSelection state = PhotoSelection.INSTANCE;
        recyclerView.setAdapter(new PhotoListAdapter(PhotoSelection.loadPhotoPaths(this)));
    }

    // Bit 0 of the mask means the start index was omitted and defaults to 0.
    public static void confirmSelection$default(PhotoChooserActivity photoChooserActivity, int i, int i2) {
        if ((i2 & 1) != 0) {
            i = 0;
        }
        Objects.requireNonNull(photoChooserActivity);
        PhotoSelection state = PhotoSelection.INSTANCE;
        // The pager is opened only when at least one photo is selected; an empty selection shows
        // the minimum-selection dialog instead.
        if (!PhotoSelection.selectedPhotos.isEmpty()) {
            // Clearing the flag means a later Back prompts again unless the pager reports another
            // addition.
            photoChooserActivity.photoAdded = false;
            // Tells the pager which selected photo to open first; both callers pass mask 1, so
            // this is always 0.
            PhotoSelection.currentIndex = i;
            // The pager's answer returns through onActivityResult under pickRequestCode.
            photoChooserActivity.startActivityForResult(new Intent(photoChooserActivity, PhotoPagerActivity.class), photoChooserActivity.pickRequestCode);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(photoChooserActivity);
        String string = photoChooserActivity.getResources().getString(R.string.nsg_min_selected_photo);
        builder.setMessage(string);
        builder.setPositiveButton(R.string.confirm, null);
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a cancelled pager leave the chooser open.
        if (requestCode == this.pickRequestCode && resultCode == RESULT_OK) {
            // An OK result with no data means the pager is done, so the chooser reports RESULT_OK
            // and closes; with data, only extra_add_photo is read.
            if (data == null) {
                setResult(RESULT_OK);
                supportFinishAfterTransition();
            } else if (data.getBooleanExtra("extra_add_photo", false)) {
                this.photoAdded = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the pager asked for more photos, Back sends the user back to the pager at the
        // first photo.
        if (this.photoAdded) {
            confirmSelection$default(this, 0, 1);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        PhotoSelection state = PhotoSelection.INSTANCE;
        // isEdited is set by PhotoEditorActivity.returnOutputPath, so the edit-draft warning shows
        // once any edit has been returned.
        builder.setMessage(PhotoSelection.isEdited ? R.string.msg_give_up_photo_edit_draft : R.string.msg_give_up_photo_choose_draft);
        builder.setNegativeButton(R.string.cancel, null);
        // Confirm goes to the base Back handling through the static bridge, so this override is
        // not run again.
        builder.setPositiveButton(R.string.confirm, (dialog, which) -> callSuperOnBackPressed(this));
        builder.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_chooser);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("選擇圖片");
        }
        PhotoSelection state = PhotoSelection.INSTANCE;
        // Without extras the limit is 1 photo and autoRemoveHidden is false.
        int intExtra = getIntent().getIntExtra("extra_max", 1);
        boolean booleanExtra = getIntent().getBooleanExtra("extra_disable_remove_plate", false);
        PhotoSelection.maxCount = intExtra;
        // Each create resets the shared state so picks and edits from an earlier session do not
        // carry over.
        PhotoSelection.isEdited = false;
        PhotoSelection.autoRemoveHidden = booleanExtra;
        PhotoSelection.editedPhotos.clear();
        PhotoSelection.selectedPhotos.clear();
        // A result other than 0 (PERMISSION_GRANTED) counts as not granted; the request is made
        // only when both checks fail, otherwise photos load at once.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0 && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);
        } else {
            loadPhotos();
        }
        // Column count and cell spacing come from resources so they can differ by screen
        // configuration.
        int integer = getResources().getInteger(R.integer.photo_columns);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.photo_cell_spacing);
        ((RecyclerView) _$_findCachedViewById(R.id.rvPhotos)).addItemDecoration(new GridSpacingItemDecoration(integer, dimensionPixelSize, 0, false, 12));
        ((TextView) _$_findCachedViewById(R.id.btnDone)).setOnClickListener(view -> confirmSelection$default(this, 0, 1));
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Each entry of grantResults is handled on its own: a denied one shows the toast, and each
        // granted one calls loadPhotos, which installs a new adapter.
        if (i == this.permissionRequestCode) {
            for (int i2 : grantResults) {
                if ((grantResults.length == 0) || i2 != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Insufficient permission", Toast.LENGTH_LONG).show();
                } else {
                    loadPhotos();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding every cell shows selection numbers changed while the pager was open; the
        // adapter is null until photos have been loaded.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rvPhotos);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvPhotos");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Private so only the static bridge reaches the base onBackPressed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
