/*
 * Shows a loaded photo, runs on-device text recognition over it, and blurs every detected text
 * block so a plate can be hidden before the photo is saved. The unmodified bitmap is kept in
 * sourceBitmap, so undo can restore it while removePlate always works from that copy. The removing
 * and plateRemoved flags are shared by the button listener, the back handling and the save step:
 * removing blocks a second run and drives the remove button's state, and plateRemoved decides
 * whether back asks for confirmation and whether Done saves or just leaves.
 */
package soldelia.price.photochooser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import soldelia.price.photochooser.OnSaveListener;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import soldelia.price.app.R;

import kotlin.jvm.internal.Intrinsics;

import soldelia.price.photochooser.DialogAction;


public final class PhotoRemovePlateActivity extends PhotoEditorActivity {
    /**
     * Lazily created map from view id to the view found for it, filled by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;
    public PhotoEditor editor;
    /**
     * Set once any text block has been blurred; never cleared here, so undo does not stop Done
     * from saving or back from asking.
     */
    public boolean plateRemoved;
    /**
     * True while a removal result is on screen; cleared only by undo, so the remove button stays
     * disabled until then.
     */
    public boolean removing;
    /**
     * The photo as loaded, never drawn on, because removePlate paints onto copies of it.
     */
    public Bitmap sourceBitmap;

    /**
     * One listener serves all three buttons and tells them apart by comparing the clicked view
     * with each cached button.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (Intrinsics.areEqual(view, (TextView) PhotoRemovePlateActivity.this._$_findCachedViewById(R.id.btnDone))) {
                PhotoRemovePlateActivity.saveEditedPhoto(PhotoRemovePlateActivity.this);
            } else if (Intrinsics.areEqual(view, (TextView) PhotoRemovePlateActivity.this._$_findCachedViewById(R.id.btnUndoRemovePlate))) {
                // Undo puts the untouched source bitmap back in the editor's image view; if no
                // bitmap has loaded yet there is nothing to restore.
                Bitmap bitmap = PhotoRemovePlateActivity.this.sourceBitmap;
                if (bitmap != null) {
                    PhotoEditorView photoEditorView = (PhotoEditorView) PhotoRemovePlateActivity.this._$_findCachedViewById(R.id.photoEditorView);
                    Intrinsics.checkNotNullExpressionValue(photoEditorView, "photoEditorView");
                    ImageView source = photoEditorView.getSource();
                    final ImageView imgPhoto = source;
                    imgPhoto.setImageBitmap(bitmap);
                }
                // Clearing the flag before updateButtons re-enables the remove button so the
                // removal can be run again.
                PhotoRemovePlateActivity.this.removing = false;
                PhotoRemovePlateActivity.this.updateButtons();
            } else if (Intrinsics.areEqual(view, (TextView) PhotoRemovePlateActivity.this._$_findCachedViewById(R.id.btnRemovePlate))) {
                PhotoRemovePlateActivity.this.removePlate();
            }
        }
    };

    /**
     * The remove button is shown as activated and disabled while a removal is showing, and enabled
     * otherwise.
     */
    public final void updateButtons() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.btnRemovePlate);
        Intrinsics.checkNotNullExpressionValue(textView, "btnRemovePlate");
        textView.setActivated(this.removing);
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.btnRemovePlate);
        Intrinsics.checkNotNullExpressionValue(textView2, "btnRemovePlate");
        textView2.setEnabled(!this.removing);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The content view is set before the parent's onCreate runs, so the layout is already in
        // place at that point.
        setContentView(R.layout.activity_photo_remove_plate);
        super.onCreate(bundle);
        // A result other than 0 (success) means Play Services is missing or unusable, so the
        // text-recognition button is hidden.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) != 0) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.btnRemovePlate);
            Intrinsics.checkNotNullExpressionValue(textView, "btnRemovePlate");
            textView.setVisibility(View.GONE);
        }
        String string = getResources().getString(R.string.title_remove_plate);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.title_remove_plate)");
        setActionBarTitle(string);
        ((TextView) _$_findCachedViewById(R.id.btnDone)).setOnClickListener(this.buttonClickListener);
        ((TextView) _$_findCachedViewById(R.id.btnUndoRemovePlate)).setOnClickListener(this.buttonClickListener);
        ((TextView) _$_findCachedViewById(R.id.btnRemovePlate)).setOnClickListener(this.buttonClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 10003 is the code PhotoViewerActivity also uses; a successful result passes
        // its output path back to the caller.
        if (resultCode == RESULT_OK && requestCode == 10003) {
            if (intent != null) {
                String stringExtra = intent.getStringExtra("extra_output_path");
                if (stringExtra != null) {
                    returnOutputPath(stringExtra);
                }
            }
        } else if (requestCode == 10003) {
            // Any other outcome for that request closes this screen.
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Stored first because removePlate, called below, reads sourceBitmap.
        this.sourceBitmap = bitmap;
        PhotoEditorView photoEditorView = (PhotoEditorView) _$_findCachedViewById(R.id.photoEditorView);
        Intrinsics.checkNotNullExpressionValue(photoEditorView, "photoEditorView");
        ImageView source = photoEditorView.getSource();
        source.setImageBitmap(bitmap);
        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, (PhotoEditorView) _$_findCachedViewById(R.id.photoEditorView));
        builder.setPinchTextScalable(false);
        this.editor = builder.build();
        // Removal starts right away once the editor exists, and the progress view is hidden only
        // after that call returns.
        removePlate();
        View progressView = _$_findCachedViewById(R.id.progressView);
        Intrinsics.checkNotNullExpressionValue(progressView, "progressView");
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Only an edited photo triggers the discard prompt; otherwise back behaves as usual.
        if (this.plateRemoved) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.msg_give_up_photo_edit_draft);
            builder.setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    PhotoRemovePlateActivity.callSuperOnBackPressed(PhotoRemovePlateActivity.this);
                }
            });
            builder.show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Lets the dialog's listener run the parent's back handling without passing through this
     * class's override and its prompt again.
     */
    public static final void callSuperOnBackPressed(PhotoRemovePlateActivity activity) {
        activity.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns early while a removal is showing, so repeated taps do nothing until undo clears the
     * flag.
     */
    public final void removePlate() {
        if (this.removing) {
            return;
        }
        this.removing = true;
        Bitmap original = this.sourceBitmap;
        if (original != null) {
            PhotoEditorView photoEditorView = (PhotoEditorView) _$_findCachedViewById(R.id.photoEditorView);
            Intrinsics.checkNotNullExpressionValue(photoEditorView, "photoEditorView");
            ImageView source = photoEditorView.getSource();
            final ImageView imgPhoto = source;
            Context applicationContext = getApplicationContext();
            TextRecognizer detectorHolder = new TextRecognizer.Builder(applicationContext).build();
            // When the recognizer is not operational, no blurring happens and the plain source
            // bitmap is shown again.
            if (!detectorHolder.isOperational()) {
                // Text detector is not available; warn when storage is low
                if (registerReceiver(null, new IntentFilter("android.intent.action.DEVICE_STORAGE_LOW")) != null) {
                    Toast.makeText(this, "Insufficient storage", Toast.LENGTH_LONG).show();
                }
            } else {
                Frame frame = new Frame.Builder().setBitmap(original).build();
                // The recognizer finds the text blocks (a plate's characters) in the upright photo.
                SparseArray<TextBlock> textBlocks = detectorHolder.detect(frame);
                // With no text found, a non-cancelable dialog offers two actions handled by
                // DialogAction with codes 0 and 1, and the source bitmap is shown unchanged.
                if (textBlocks.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.msg_remote_plate_fail);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.remove_plate_fail_action_go_draw, new DialogAction(0, this));
                    builder.setNegativeButton(R.string.done, new DialogAction(1, this));
                    builder.show();
                } else {
                    int size = textBlocks.size();
                    // Starts as the source bitmap; each blurred block replaces it with a new copy,
                    // so the source itself is never painted.
                    Bitmap result = original;
                    for (int index = 0; index < size; index++) {
                        // Null entries in the sparse array are skipped.
                        if (textBlocks.get(index) != null) {
                            Object obj = textBlocks.get(index);
                            Intrinsics.checkNotNullExpressionValue(obj, "textBlocks[i]");
                            TextBlock block = (TextBlock) obj;
                            // Example: a box of left 100, top 200, right 300, bottom 260 gives a
                            // 200 by 60 crop, which is blurred and drawn back into the same box of
                            // the result.
                            Rect boundingBox = block.getBoundingBox();
                            Intrinsics.checkNotNullExpressionValue(boundingBox, "boundingBox");
                            // Blur the block's area of the original photo and paint it over the result
                            Bitmap cropped = Bitmap.createBitmap(boundingBox.width(), boundingBox.height(), Bitmap.Config.ARGB_8888);
                            new Canvas(cropped).drawBitmap(original, boundingBox, new Rect(0, 0, boundingBox.width(), boundingBox.height()), null);
                            Intrinsics.checkNotNullExpressionValue(cropped, "dst");
                            Bitmap blurred = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
                            RenderScript renderScript = RenderScript.create(getApplicationContext());
                            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                            Allocation input = Allocation.createFromBitmap(renderScript, cropped);
                            Allocation output = Allocation.createFromBitmap(renderScript, blurred);
                            // A radius of 25 is the largest ScriptIntrinsicBlur accepts, giving
                            // the strongest blur in one pass.
                            blur.setRadius(25.0f);
                            blur.setInput(input);
                            blur.forEach(output);
                            output.copyTo(blurred);
                            // The crop and the RenderScript context are released once the blurred
                            // pixels have been copied out.
                            cropped.recycle();
                            renderScript.destroy();
                            Intrinsics.checkNotNullExpressionValue(blurred, "outBitmap");
                            // A mutable ARGB copy is needed because a Canvas can only draw on a
                            // mutable bitmap.
                            result = result.copy(Bitmap.Config.ARGB_8888, true);
                            new Canvas(result).drawBitmap(blurred, new Rect(0, 0, boundingBox.width(), boundingBox.height()), boundingBox, null);
                            Intrinsics.checkNotNullExpressionValue(result, "dst");
                            this.plateRemoved = true;
                        }
                    }
                    if (this.plateRemoved) {
                        Toast.makeText(this, R.string.msg_remote_plate_successfully, Toast.LENGTH_SHORT).show();
                    }
                    // The last blurred copy becomes what is displayed below.
                    original = result;
                }
            }
            imgPhoto.setImageBitmap(original);
        }
        // Runs on every path, including when no source bitmap exists, so the button state always
        // matches the removing flag.
        updateButtons();
    }

    /**
     * With nothing removed, Done acts as back; otherwise the editor's content is written to a new
     * JPEG and OnSaveListener receives the outcome.
     */
    public static final void saveEditedPhoto(PhotoRemovePlateActivity activity) {
        if (activity.plateRemoved) {
            PhotoEditor photoEditor = activity.editor;
            if (photoEditor != null) {
                String str = Environment.DIRECTORY_PICTURES;
                // The file goes in the app's own external Pictures folder, named with a fixed
                // prefix and the current time in milliseconds.
                File file = new File(activity.getExternalFilesDir(str), "Price_" + Calendar.getInstance().getTimeInMillis() + ".jpg");
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                photoEditor.saveAsFile(absolutePath, new OnSaveListener(activity));
            }
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Looks the view up once and caches it by id; a lookup that finds nothing is cached as null,
     * which reads as a miss, so it is searched again next time.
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
