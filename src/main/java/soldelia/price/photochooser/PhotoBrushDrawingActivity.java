/*
 * Shows a loaded photo for free-hand brush drawing and builds the two pickers that drive the
 * brush. onCreate fills a color row and a size row from resource arrays, records each bubble's
 * value in a weak map, and wires the bubbles and four toolbar buttons to shared ToolClickListener
 * instances. Those listeners read and write this activity's public fields. onBitmapLoaded puts the
 * bitmap into the PhotoEditorView and creates the editor in brush mode; until then `editor` is
 * null and the handlers that need it do nothing. Back press asks for confirmation while strokes
 * remain in the editor's cache.
 */
package soldelia.price.photochooser;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

import soldelia.price.app.R;


/**
 * 相片筆觸。
 *
 */
public final class PhotoBrushDrawingActivity extends PhotoEditorActivity {
  /**
   * Stays null until onBitmapLoaded builds it; ToolClickListener reads this field directly on
   * every click.
   */
  public PhotoEditor editor;
  // 筆觸顏色
  public int brushColor = Color.WHITE;

  /**
   * The integer picks the listener's role: 2 handles toolbar buttons, 1 color bubbles, 0 size
   * bubbles.
   */
  public final View.OnClickListener toolbarClickListener = new ToolClickListener(2, this);
  /**
   * Keys are held weakly, so an entry lasts only while its bubble view is otherwise reachable; the
   * listeners look up the clicked view here to get its value.
   */
  public final WeakHashMap<View, Integer> colorViewMap = new WeakHashMap<>();
  public final WeakHashMap<View, Integer> sizeViewMap = new WeakHashMap<>();
  public final View.OnClickListener colorClickListener = new ToolClickListener(1, this);

  public final View.OnClickListener sizeClickListener = new ToolClickListener(0, this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_photo_brush_drawing);
    super.onCreate(savedInstanceState);
    {
      final String string = getResources().getString(R.string.title_brush_drawing);
      setActionBarTitle(string);
    }

    {
      // Each int in this array is an ARGB color that becomes one bubble.
      final int[] intArray = getResources().getIntArray(R.array.color_plate);
      if (intArray != null) {
        Collection<View> collectionInstance;
        {
          // Bubbles are inflated against loColors for their layout params but not attached; the
          // loop below adds them afterwards.
          final LinearLayout linearLayout = (LinearLayout) this._$_findCachedViewById(R.id.loColors);
          Collection<View> res = new ArrayList<>(intArray.length);

          for (int item : intArray) {
            View each;
            // 放顏色進底板。
            each = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.view_color_bubble, linearLayout, false);
            if (each == null) {
              each = null;
            } else {
              final FrameLayout colorView = (FrameLayout) each.findViewById(R.id.colorView);
              if (colorView != null) {
                // Only these three background types get the palette color; any other drawable
                // keeps the color from the layout.
                final Drawable drawable = colorView.getBackground();
                if (drawable instanceof ColorDrawable) {
                  ((ColorDrawable) drawable).setColor(item);
                } else if (drawable instanceof ShapeDrawable) {
                  final Paint paint = ((ShapeDrawable) drawable).getPaint();
                  paint.setColor(item);
                } else if (drawable instanceof GradientDrawable) {
                  ((GradientDrawable) drawable).setColor(item);
                }
              }
            }
            if (each == null) {
              each = null;
            } else {
              // This entry is how colorClickListener maps a tapped bubble back to its color.
              colorViewMap.put(each, item);
              each.setOnClickListener(colorClickListener);
            }
            res.add(each);
          }

          collectionInstance = res;
        }
        final Collection<View> colorViews = collectionInstance;

        Iterator<View> iterator = colorViews.iterator();
        View bubble;
        while (iterator.hasNext()) {
          bubble = iterator.next();
          LinearLayout loColors = (LinearLayout)this._$_findCachedViewById(R.id.loColors);
          loColors.addView(bubble);
        }
        {
          // When an editor already exists its brush is reset to black; brushColor becomes black
          // either way, replacing the white default only when the palette array was read.
          final PhotoEditor editor = this.editor;
          if (editor != null) {
            int color = ContextCompat.getColor(this, R.color.black);
            editor.setBrushColor(color);
          }
        }
        this.brushColor = ContextCompat.getColor(this, R.color.black);
      }
    }

    {
      // Each value here is both the brush size passed to setBrushSize and the base of the bubble's
      // pixel size.
      final int[] intArray = getResources().getIntArray(R.array.brush_size_plate);
      if (intArray != null) {
        Collection<View> collectionInstance;
        {
          final LinearLayout linearLayout = (LinearLayout) this._$_findCachedViewById(R.id.loSelectSize);
          Collection<View> res = new ArrayList<>(intArray.length);
          for (int item : intArray) {
            // 以 10px 作為底。
            int each = item * 1 + 10;
            View bubble;
            bubble = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.view_color_bubble, linearLayout, false);
            if (bubble == null) {
              bubble = null;
            } else {
              FrameLayout colorView = (FrameLayout) bubble.findViewById(R.id.colorView);
              if (colorView != null) {
                // Replaces the inner view's layout params with a square of that side.
                colorView.setLayoutParams(new FrameLayout.LayoutParams(each, each));
              }
            }
            if (bubble == null) {
              bubble = null;
            } else {
              // The map keeps the raw array value, not the pixel side, because that value is what
              // becomes the brush size.
              sizeViewMap.put(bubble, item);
              bubble.setOnClickListener(this.sizeClickListener);
            }
            res.add(bubble);
          }

          collectionInstance = res;
        }
        final Collection<View> sizeViews = collectionInstance;

        Iterator<View> iterator = sizeViews.iterator();
        View it;
        while (iterator.hasNext()) {
          it = iterator.next();
          LinearLayout linearLayout = (LinearLayout)this._$_findCachedViewById(R.id.loSize);
          linearLayout.addView(it);
        }
      }
    }


    {
      // All four buttons share one listener, which tells them apart by comparing the clicked view.
      TextView textView = (TextView)this._$_findCachedViewById(R.id.btnDone);
      textView.setOnClickListener(this.toolbarClickListener);
      textView = (TextView)this._$_findCachedViewById(R.id.btnUndoBrush);
      textView.setOnClickListener(this.toolbarClickListener);
      textView = (TextView)this._$_findCachedViewById(R.id.btnBrushColor);
      textView.setOnClickListener(this.toolbarClickListener);
      textView = (TextView)this._$_findCachedViewById(R.id.btnBrushSize);
      textView.setOnClickListener(this.toolbarClickListener);
    }
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    // 載入相片並開啟筆觸模式。

    {
      // The bitmap goes into the editor view's source image before the editor wraps that view.
      final PhotoEditorView photoEditorView = (PhotoEditorView) this._$_findCachedViewById(R.id.photoEditorView);
      photoEditorView.getSource().setImageBitmap(bitmap);
    }


    PhotoEditor.Builder builder = new PhotoEditor.Builder(this, (PhotoEditorView) this._$_findCachedViewById(R.id.photoEditorView));
    builder.setPinchTextScalable(false);
    this.editor = builder.build();


    {
      final PhotoEditor editor = this.editor;
      if (editor != null) {
        // Brush mode is switched on at once, so touches on the photo draw strokes without any
        // extra tap.
        editor.setBrushDrawingMode(true);
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (this.editor == null) {
      super.onBackPressed();
    }
    {
      final PhotoEditor editor = this.editor;
      if (editor != null) {
        // When editor.isCacheEmpty() returns false, the user must confirm before leaving. Cancel only closes
        // the dialog.
        if (!editor.isCacheEmpty()) {
          // 有修改相片，提醒使用者。
          final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
          alertDialogBuilder.setMessage(R.string.msg_give_up_photo_edit_draft);
          alertDialogBuilder.setNegativeButton(R.string.cancel, null);
          // Calling the superclass directly skips this override, so confirming does not show the
          // dialog again.
          AlertDialog.Builder positiveButton = alertDialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int which) {
              PhotoBrushDrawingActivity.super.onBackPressed();
            }
          });
          positiveButton.show();
        } else {
          super.onBackPressed();
        }
      }
    }
  }

  /**
   * Looks up a view by id, creating the cache on first use; a null result is stored too but counts
   * as a miss, so the next call searches again.
   */
  public View _$_findCachedViewById(final int i) {
    if (this.cachedViews == null) {
      this.cachedViews = new HashMap<>();
    }
    View view = (View) this.cachedViews.get((i));
    if (view == null) {
      view = this.findViewById(i);
      cachedViews.put(i, view);
    }
    return view;
  }


  /**
   * Raw map from view id to View, filled by _$_findCachedViewById.
   */
  public HashMap cachedViews;
}
