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

import com.google.android.gms.internal.vision.zzab;
import com.google.android.gms.internal.vision.zzah;
import com.google.android.gms.internal.vision.zzaj;
import com.google.android.gms.internal.vision.zzam;
import com.google.android.gms.internal.vision.zzs;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import soldelia.price.app.R;

import p0.u.c.j;

import t.m.b.f.l.t.c;
import t.m.b.f.l.t.i;
import t.m.b.f.l.t.n5;

import soldelia.price.photochooser.DialogAction;

import v0.b.c.h;

import z0.a.a.g;

public final class PhotoRemovePlateActivity extends PhotoEditorActivity {
    public HashMap _$_findViewCache;
    public g editor;
    public boolean plateRemoved;
    public boolean removing;
    public Bitmap sourceBitmap;

    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (j.a(view, (TextView) PhotoRemovePlateActivity.this._$_findCachedViewById(R.id.btnDone))) {
                PhotoRemovePlateActivity.saveEditedPhoto(PhotoRemovePlateActivity.this);
            } else if (j.a(view, (TextView) PhotoRemovePlateActivity.this._$_findCachedViewById(R.id.btnUndoRemovePlate))) {
                // Undo restores the unmodified sourceBitmap and re-enables a new removal.
                Bitmap bitmap = PhotoRemovePlateActivity.this.sourceBitmap;
                if (bitmap != null) {
                    PhotoEditorView photoEditorView = (PhotoEditorView) PhotoRemovePlateActivity.this._$_findCachedViewById(R.id.photoEditorView);
                    j.d(photoEditorView, "photoEditorView");
                    ImageView source = photoEditorView.getSource();
                    final ImageView imgPhoto = source;
                    imgPhoto.setImageBitmap(bitmap);
                }
                PhotoRemovePlateActivity.this.removing = false;
                PhotoRemovePlateActivity.this.updateButtons();
            } else if (j.a(view, (TextView) PhotoRemovePlateActivity.this._$_findCachedViewById(R.id.btnRemovePlate))) {
                PhotoRemovePlateActivity.this.removePlate();
            }
        }
    };

    /**
     * While a removal has run, the remove button shows as activated and is disabled. Undo reverses
     * both.
     */
    public final void updateButtons() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.btnRemovePlate);
        j.d(textView, "btnRemovePlate");
        textView.setActivated(this.removing);
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.btnRemovePlate);
        j.d(textView2, "btnRemovePlate");
        textView2.setEnabled(!this.removing);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The layout is set before the parent's onCreate runs, so the views already exist when it
        // does.
        setContentView(R.layout.activity_photo_remove_plate);
        super.onCreate(bundle);
        Object availabilityLock = t.m.b.f.g.c.c;
        // Any nonzero result from this check hides the remove button (GONE).
        if (t.m.b.f.g.c.d_3.d(this, t.m.b.f.g.d.a) != 0) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.btnRemovePlate);
            j.d(textView, "btnRemovePlate");
            textView.setVisibility(8);
        }
        String string = getResources().getString(R.string.title_remove_plate);
        j.d(string, "resources.getString(R.string.title_remove_plate)");
        setActionBarTitle(string);
        ((TextView) _$_findCachedViewById(R.id.btnDone)).setOnClickListener(this.buttonClickListener);
        ((TextView) _$_findCachedViewById(R.id.btnUndoRemovePlate)).setOnClickListener(this.buttonClickListener);
        ((TextView) _$_findCachedViewById(R.id.btnRemovePlate)).setOnClickListener(this.buttonClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 10003 either forwards the output path on RESULT_OK or, for any other result,
        // closes this screen.
        if (resultCode == -1 && requestCode == 10003) {
            if (intent != null) {
                String stringExtra = intent.getStringExtra("extra_output_path");
                if (stringExtra != null) {
                    returnOutputPath(stringExtra);
                }
            }
        } else if (requestCode == 10003) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        j.e(bitmap, "bitmap");
        this.sourceBitmap = bitmap;
        PhotoEditorView photoEditorView = (PhotoEditorView) _$_findCachedViewById(R.id.photoEditorView);
        j.d(photoEditorView, "photoEditorView");
        ImageView source = photoEditorView.getSource();
        source.setImageBitmap(bitmap);
        g.a_2 builder = new g.a_2(this, (PhotoEditorView) _$_findCachedViewById(R.id.photoEditorView));
        builder.e = false;
        this.editor = new g(builder, null);
        // Removal starts as soon as the bitmap arrives. It runs on this thread, so the progress
        // view is hidden only after it finishes.
        removePlate();
        View progressView = _$_findCachedViewById(R.id.progressView);
        j.d(progressView, "progressView");
        progressView.setVisibility(8);
    }

    @Override
    public void onBackPressed() {
        // The discard prompt appears only after a plate was blurred. An unedited photo goes
        // straight back.
        if (this.plateRemoved) {
            h.a_2 builder = new h.a_2(this);
            builder.c(R.string.msg_give_up_photo_edit_draft);
            builder.d(R.string.cancel, (DialogInterface.OnClickListener) null);
            builder.g(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    PhotoRemovePlateActivity.callSuperOnBackPressed(PhotoRemovePlateActivity.this);
                }
            });
            builder.i();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Goes to the parent's onBackPressed, bypassing this override so the confirmation dialog is
     * not shown again.
     */
    public static final void callSuperOnBackPressed(PhotoRemovePlateActivity activity) {
        activity.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    public final void removePlate() {
        // This guard stops a second run until undo clears the flag. If sourceBitmap is null the
        // flag stays set, so the button stays disabled.
        if (this.removing) {
            return;
        }
        this.removing = true;
        Bitmap original = this.sourceBitmap;
        if (original != null) {
            PhotoEditorView photoEditorView = (PhotoEditorView) _$_findCachedViewById(R.id.photoEditorView);
            j.d(photoEditorView, "photoEditorView");
            ImageView source = photoEditorView.getSource();
            final ImageView imgPhoto = source;
            Context applicationContext = getApplicationContext();
            zzam recognizerOptions = new zzam();
            n5<c> detectorHolder = new i(applicationContext, recognizerOptions);
            if (!detectorHolder.b()) {
                // Text detector is not available; warn when storage is low
                if (registerReceiver(null, new IntentFilter("android.intent.action.DEVICE_STORAGE_LOW")) != null) {
                    Toast.makeText(this, "Insufficient storage", 1).show();
                }
            } else {
                t.m.b.f.v.b_2 frame = new t.m.b.f.v.b_2(null);
                int width = original.getWidth();
                int height = original.getHeight();
                frame.b = original;
                t.m.b.f.v.b_2.a_2 metadata = frame.a;
                metadata.a = width;
                metadata.b = height;
                zzaj options = new zzaj(new Rect());
                zzs frameParams = zzs.j1(frame);
                Bitmap frameBitmap = frame.b;
                if (frameBitmap == null) {
                    t.m.b.f.v.b_2.a_2 frameMetadata = frame.a;
                    ByteBuffer buffer = frame.a();
                    Objects.requireNonNull(buffer, "null reference");
                    Objects.requireNonNull(frameMetadata);
                    int frameWidth = frameParams.a;
                    int frameHeight = frameParams.b;
                    byte[] bytes;
                    if (buffer.hasArray() && buffer.arrayOffset() == 0) {
                        bytes = buffer.array();
                    } else {
                        bytes = new byte[buffer.capacity()];
                        buffer.get(bytes);
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    new YuvImage(bytes, -1, frameWidth, frameHeight, null).compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    frameBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                }
                Objects.requireNonNull(frameBitmap, "null reference");
                int bitmapWidth = frameBitmap.getWidth();
                int bitmapHeight = frameBitmap.getHeight();
                int rotation = frameParams.e;
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    int degrees;
                    // Only rotation codes 1 to 3 (quarter turns) are accepted; any other nonzero
                    // code throws.
                    switch (rotation) {
                        case 1:
                            degrees = 90;
                            break;
                        case 2:
                            degrees = 180;
                            break;
                        case 3:
                            degrees = 270;
                            break;
                        default:
                            throw new IllegalArgumentException("Unsupported rotation degree.");
                    }
                    matrix.postRotate((float) degrees);
                    frameBitmap = Bitmap.createBitmap(frameBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
                }
                int rotatedTo = frameParams.e;
                // A quarter turn swaps the dimensions: for example, a 640x480 bitmap at code 1 is
                // reported as 480x640.
                if (rotatedTo == 1 || rotatedTo == 3) {
                    frameParams.a = bitmapHeight;
                    frameParams.b = bitmapWidth;
                }
                if (!options.a.isEmpty()) {
                    Rect rect = options.a;
                    int frameWidth = frame.a.a;
                    int frameHeight = frame.a.b;
                    switch (frameParams.e) {
                        case 1:
                            rect = new Rect(frameHeight - rect.bottom, rect.left, frameHeight - rect.top, rect.right);
                            break;
                        case 2:
                            rect = new Rect(frameWidth - rect.right, frameHeight - rect.bottom, frameWidth - rect.left, frameHeight - rect.top);
                            break;
                        case 3:
                            rect = new Rect(rect.top, frameWidth - rect.right, rect.bottom, frameWidth - rect.left);
                            break;
                    }
                    options.a.set(rect);
                }
                // The bitmap passed on below is already upright, so the rotation is cleared to
                // keep it from being applied again.
                frameParams.e = 0;
                zzah[] lines;
                if (!detectorHolder.b()) {
                    lines = new zzah[0];
                } else {
                    try {
                        t.m.b.f.h.d wrappedBitmap = new t.m.b.f.h.d<>(frameBitmap);
                        c recognizer = detectorHolder.c();
                        Objects.requireNonNull(recognizer, "null reference");
                        // A RemoteException is treated like no text found, which leads to the
                        // failure dialog.
                        lines = recognizer.Z4(wrappedBitmap, frameParams, options);
                    } catch (RemoteException e) {
                        lines = new zzah[0];
                    }
                }
                // Group the detected lines into text blocks
                SparseArray grouped = new SparseArray<>();
                int length = lines.length;
                for (int index = 0; index < length; index++) {
                    zzah line = lines[index];
                    // Lines are grouped by line.j and ordered within a group by line.k.
                    // SparseArray.append still works when keys arrive out of order.
                    SparseArray lineGroup = (SparseArray) grouped.get(line.j);
                    if (lineGroup == null) {
                        lineGroup = new SparseArray<>();
                        grouped.append(line.j, lineGroup);
                    }
                    lineGroup.append(line.k, line);
                }
                SparseArray textBlocks = new SparseArray<>(grouped.size());
                for (int index = 0; index < grouped.size(); index++) {
                    textBlocks.append(grouped.keyAt(index), new t.m.b.f.v.f.a_2((SparseArray) grouped.valueAt(index)));
                }
                // No text blocks means nothing to blur. The dialog offers manual drawing or
                // finishing instead, and the photo stays unchanged.
                if (textBlocks.size() == 0) {
                    h.a_2 builder = new h.a_2(this);
                    builder.c(R.string.msg_remote_plate_fail);
                    builder.a.m = false;
                    builder.g(R.string.remove_plate_fail_action_go_draw, new DialogAction(0, this));
                    builder.d(R.string.done, new DialogAction(1, this));
                    builder.i();
                } else {
                    int size = textBlocks.size();
                    Bitmap result = original;
                    for (int index = 0; index < size; index++) {
                        if (textBlocks.get(index) != null) {
                            Object obj = textBlocks.get(index);
                            j.d(obj, "textBlocks[i]");
                            t.m.b.f.v.f.a_2 block = (t.m.b.f.v.f.a_2) obj;
                            if (block.c == null) {
                                if (block.b == null) {
                                    if (block.a.length != 0) {
                                        // Bounds of all lines in the coordinate space of the first line
                                        int maxX = Integer.MIN_VALUE;
                                        int lineIndex = 0;
                                        int maxY = Integer.MIN_VALUE;
                                        int minX = Integer.MAX_VALUE;
                                        int minY = Integer.MAX_VALUE;
                                        zzah[] blockLines;
                                        while (true) {
                                            blockLines = block.a;
                                            if (lineIndex >= blockLines.length) {
                                                break;
                                            }
                                            zzab box = blockLines[lineIndex].b;
                                            zzab firstBox = blockLines[0].b;
                                            int offsetX = -firstBox.a;
                                            int offsetY = -firstBox.b;
                                            double sin = Math.sin(Math.toRadians(firstBox.e));
                                            double cos = Math.cos(Math.toRadians(firstBox.e));
                                            Point[] points = new Point[4];
                                            points[0] = new Point(box.a, box.b);
                                            points[0].offset(offsetX, offsetY);
                                            // Moves the corner into the first line's frame by
                                            // rotating it by minus the angle. The int casts
                                            // truncate toward zero, so corners can be off by a
                                            // pixel.
                                            double xCos = points[0].x * cos;
                                            int rotatedX = (int) (points[0].y * sin + xCos);
                                            double negXSin = -points[0].x * sin;
                                            int rotatedY = (int) (points[0].y * cos + negXSin);
                                            points[0].x = rotatedX;
                                            points[0].y = rotatedY;
                                            // The other three corners are built by adding box.c
                                            // and box.d in the unrotated frame, so every line is
                                            // treated as an axis-aligned box there.
                                            points[1] = new Point(box.c + rotatedX, rotatedY);
                                            points[2] = new Point(box.c + rotatedX, box.d + rotatedY);
                                            points[3] = new Point(rotatedX, rotatedY + box.d);
                                            for (int corner = 0; corner < 4; corner++) {
                                                Point point = points[corner];
                                                minX = Math.min(minX, point.x);
                                                maxX = Math.max(maxX, point.x);
                                                minY = Math.min(minY, point.y);
                                                maxY = Math.max(maxY, point.y);
                                            }
                                            lineIndex++;
                                        }
                                        // Rotate the corners back into image coordinates
                                        zzab firstBox = blockLines[0].b;
                                        int originX = firstBox.a;
                                        int originY = firstBox.b;
                                        double sin = Math.sin(Math.toRadians(firstBox.e));
                                        double cos = Math.cos(Math.toRadians(firstBox.e));
                                        Point[] points = {new Point(minX, minY), new Point(maxX, minY), new Point(maxX, maxY),
                                                new Point(minX, maxY)};
                                        for (int corner = 0; corner < 4; corner++) {
                                            // Rotates by plus the angle, undoing the earlier
                                            // rotation, then shifts back by the first line's
                                            // origin. The block outline stays tilted like its
                                            // text.
                                            int x = (int) (points[corner].x * cos - points[corner].y * sin);
                                            double xSin = points[corner].x * sin;
                                            int y = (int) (points[corner].y * cos + xSin);
                                            points[corner].x = x;
                                            points[corner].y = y;
                                            points[corner].offset(originX, originY);
                                        }
                                        // Corners are computed once and kept on the block. The
                                        // rect below is only derived when it is still null, so
                                        // later calls reuse both.
                                        block.b = points;
                                    } else {
                                        block.b = new Point[0];
                                    }
                                }
                                Point[] corners = block.b;
                                int right = Integer.MIN_VALUE;
                                int bottom = Integer.MIN_VALUE;
                                int top = Integer.MAX_VALUE;
                                int left = Integer.MAX_VALUE;
                                for (Point point : corners) {
                                    left = Math.min(left, point.x);
                                    right = Math.max(right, point.x);
                                    top = Math.min(top, point.y);
                                    bottom = Math.max(bottom, point.y);
                                }
                                block.c = new Rect(left, top, right, bottom);
                            }
                            Rect boundingBox = block.c;
                            j.d(boundingBox, "boundingBox");
                            // Blur the block's area of the original photo and paint it over the result
                            Bitmap cropped = Bitmap.createBitmap(boundingBox.width(), boundingBox.height(), Bitmap.Config.ARGB_8888);
                            new Canvas(cropped).drawBitmap(original, boundingBox, new Rect(0, 0, boundingBox.width(), boundingBox.height()), null);
                            j.d(cropped, "dst");
                            Bitmap blurred = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
                            // A RenderScript context is created and destroyed for each block, so
                            // nothing is kept between blocks.
                            RenderScript renderScript = RenderScript.create(getApplicationContext());
                            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                            Allocation input = Allocation.createFromBitmap(renderScript, cropped);
                            Allocation output = Allocation.createFromBitmap(renderScript, blurred);
                            // 25 is the largest radius ScriptIntrinsicBlur accepts; a larger value
                            // throws.
                            blur.setRadius(25.0f);
                            blur.setInput(input);
                            blur.forEach(output);
                            output.copyTo(blurred);
                            cropped.recycle();
                            renderScript.destroy();
                            j.d(blurred, "outBitmap");
                            // The copy is mutable, so sourceBitmap is never painted on. Undo can
                            // restore it, and each block is blurred from unmodified pixels rather
                            // than from an earlier blur.
                            result = result.copy(Bitmap.Config.ARGB_8888, true);
                            new Canvas(result).drawBitmap(blurred, new Rect(0, 0, boundingBox.width(), boundingBox.height()), boundingBox, null);
                            j.d(result, "dst");
                            this.plateRemoved = true;
                        }
                    }
                    // plateRemoved stays set once any block is painted. It drives the discard
                    // prompt on back and the save path.
                    if (this.plateRemoved) {
                        Toast.makeText(this, R.string.msg_remote_plate_successfully, 0).show();
                    }
                    original = result;
                }
            }
            // Shows the blurred result, or the untouched photo when nothing was detected or
            // detection was unavailable.
            imgPhoto.setImageBitmap(original);
        }
        updateButtons();
    }

    public static final void saveEditedPhoto(PhotoRemovePlateActivity activity) {
        // Without a removal there is nothing to save, so this behaves like back. No dialog appears
        // because plateRemoved is false.
        if (activity.plateRemoved) {
            g photoEditor = activity.editor;
            // The editor exists only after the bitmap has loaded; before that, Done does nothing.
            if (photoEditor != null) {
                String str = Environment.DIRECTORY_PICTURES;
                // The file name uses the current time in milliseconds, so each save gets a new
                // file in the app's Pictures folder.
                File file = new File(activity.getExternalFilesDir(str), "Price_" + Calendar.getInstance().getTimeInMillis() + ".jpg");
                String absolutePath = file.getAbsolutePath();
                j.d(absolutePath, "file.absolutePath");
                photoEditor.b(absolutePath, new OnSaveListener(activity));
            }
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * A null findViewById result is stored but reads back as a miss, so the lookup is retried on
     * every call.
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
