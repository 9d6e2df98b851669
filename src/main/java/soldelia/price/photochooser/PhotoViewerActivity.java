/*
 * Shows one chosen photo and offers three editing screens (brush drawing, automatic plate removal,
 * crop), each started with the current photo path. When an editor returns a new file path, the
 * path is recorded in the shared PhotoSelection state and the image view reloads it. The Done menu
 * action makes sure a photo is selected and hands the current path back to the caller, so the path
 * can change several times through edits before it is returned.
 */
package soldelia.price.photochooser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import soldelia.price.util.PhotoSelection;

import java.util.HashMap;

import soldelia.price.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoViewerActivity extends AppCompatActivity {
    /**
     * Lazily created map from view id to the view found for it.
     */
    public HashMap _$_findViewCache;
    /**
     * When true, edited paths are not written into PhotoSelection.photoPaths at the current index.
     */
    public boolean isCameraPhoto;
    /**
     * Starts empty when the launching intent has no path; an empty path makes a later edit result
     * be added rather than replaced.
     */
    public String photoPath = "";

    /**
     * Brush and auto removal share request code 10003 and crop uses 10004; onActivityResult
     * accepts both codes alike.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (Intrinsics.areEqual(view, (TextView) PhotoViewerActivity.this._$_findCachedViewById(R.id.btnBrushColor))) {
                PhotoViewerActivity photoViewerActivity = PhotoViewerActivity.this;
                Intent intent = new Intent(PhotoViewerActivity.this, PhotoBrushDrawingActivity.class);
                intent.putExtra("extra_photo_path", PhotoViewerActivity.this.photoPath);
                photoViewerActivity.startActivityForResult(intent, 10003);
            } else if (Intrinsics.areEqual(view, (TextView) PhotoViewerActivity.this._$_findCachedViewById(R.id.btnAuto))) {
                PhotoViewerActivity photoViewerActivity2 = PhotoViewerActivity.this;
                Intent removePlateIntent = new Intent(PhotoViewerActivity.this, PhotoRemovePlateActivity.class);
                removePlateIntent.putExtra("extra_photo_path", PhotoViewerActivity.this.photoPath);
                photoViewerActivity2.startActivityForResult(removePlateIntent, 10003);
                // Zero animations make the plate-removal screen appear without a transition.
                PhotoViewerActivity.this.overridePendingTransition(0, 0);
            } else if (Intrinsics.areEqual(view, (TextView) PhotoViewerActivity.this._$_findCachedViewById(R.id.btnCrop))) {
                PhotoViewerActivity photoViewerActivity3 = PhotoViewerActivity.this;
                Intent cropIntent = new Intent(PhotoViewerActivity.this, PhotoCropActivity.class);
                cropIntent.putExtra("extra_photo_path", PhotoViewerActivity.this.photoPath);
                photoViewerActivity3.startActivityForResult(cropIntent, 10004);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_viewer);
        String stringExtra = getIntent().getStringExtra("extra_photo_path");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.photoPath = stringExtra;
        this.isCameraPhoto = getIntent().getBooleanExtra("extra_is_camera_photo", false);
        showPhoto(this.photoPath);
        PhotoSelection photoSelection = PhotoSelection.INSTANCE;
        // The auto-removal button is hidden if PhotoSelection asks for it or if Play Services is
        // unavailable, since that screen needs text recognition.
        if (PhotoSelection.autoRemoveHidden) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.btnAuto);
            Intrinsics.checkNotNullExpressionValue(textView, "btnAuto");
            textView.setVisibility(View.GONE);
        }
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) != 0) {
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.btnAuto);
            Intrinsics.checkNotNullExpressionValue(textView2, "btnAuto");
            textView2.setVisibility(View.GONE);
        }
        ((TextView) _$_findCachedViewById(R.id.btnBrushColor)).setOnClickListener(this.buttonClickListener);
        ((TextView) _$_findCachedViewById(R.id.btnAuto)).setOnClickListener(this.buttonClickListener);
        ((TextView) _$_findCachedViewById(R.id.btnCrop)).setOnClickListener(this.buttonClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_photo_pager, menu);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getResources().getString(R.string.title_view_photo));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == R.id.action_done) {
            PhotoSelection photoSelection = PhotoSelection.INSTANCE;
            if (PhotoSelection.selectedPhotos.isEmpty()) {
                // If nothing is selected yet, the path at currentIndex in the loaded list is
                // added; getOrNull gives null for an index out of range, in which case nothing is
                // added.
                String path = CollectionsKt.getOrNull(PhotoSelection.loadPhotoPaths(this), PhotoSelection.currentIndex);
                if (path != null) {
                    PhotoSelection.addPhoto(path);
                }
            }
            Intent intent = new Intent();
            // The returned path is the latest edited one, not necessarily the one this screen was
            // opened with.
            intent.putExtra("extra_output_path", this.photoPath);
            setResult(RESULT_OK, intent);
            supportFinishAfterTransition();
        }
        // The parent's result is returned for every item, including after finishing on Done.
        return super.onOptionsItemSelected(menuItem);
    }

    public final void showPhoto(String str) {
        Intrinsics.checkNotNullParameter(str, "path");
        Glide.with(this).asDrawable().load(str)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into((ImageView) _$_findCachedViewById(R.id.imgPhoto));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int emptyFlag;
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for one of the two request codes this screen uses is handled;
        // cancels leave the photo as it was.
        if (resultCode == RESULT_OK && (requestCode == 10003 || requestCode == 10004)) {
            String str = null;
            if (intent != null) {
                String stringExtra = intent.getStringExtra("extra_output_path");
                if (stringExtra != null) {
                    str = stringExtra;
                }
            }
            // An absent or empty output path is ignored.
            if (!TextUtils.isEmpty(str) && str != null) {
                String oldPath = this.photoPath;
                // emptyFlag is 1 when there is no current path, such as when none was passed in.
                if (oldPath == null || oldPath.length() == 0) {
                    emptyFlag = 1;
                } else {
                    emptyFlag = 0;
                }
                if (emptyFlag != 0) {
                    PhotoSelection photoSelection = PhotoSelection.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(str, "newPath");
                    // With no earlier path the new file is added to the selection.
                    PhotoSelection.addPhoto(str);
                } else {
                    PhotoSelection photoSelection2 = PhotoSelection.INSTANCE;
                    String previousPath = this.photoPath;
                    if (previousPath == null) {
                        previousPath = "";
                    }
                    Intrinsics.checkNotNullExpressionValue(str, "newPath");
                    // Example: current path a.jpg and result b.jpg call replacePhoto with a.jpg
                    // and b.jpg, then photoPath becomes b.jpg, so a second edit replaces b.jpg.
                    PhotoSelection.replacePhoto(previousPath, str);
                }
                this.photoPath = str;
                if (!this.isCameraPhoto) {
                    PhotoSelection photoSelection3 = PhotoSelection.INSTANCE;
                    int index = PhotoSelection.currentIndex;
                    Intrinsics.checkNotNullParameter(str, "newPath");
                    // For gallery photos the entry at currentIndex is also overwritten, so the
                    // list shows the edited file in place of the original.
                    PhotoSelection.photoPaths.set(index, str);
                }
                // Reloads the image view from the new file.
                showPhoto(str);
            }
        }
    }

    /**
     * Same lazy id-to-view cache as the other photo screens; a view that is not found is stored as
     * null and looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
