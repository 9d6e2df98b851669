/*
 * Handles every click on the brush drawing screen, with `tool` choosing one of three roles. Role 0
 * applies the tapped size bubble's value to the editor, and role 1 applies and stores the tapped
 * color. Both then reset every bubble in their row and enlarge the tapped one to mark it selected.
 * Role 2 serves the toolbar: Done saves the picture or leaves, Undo removes a stroke, and the
 * color and size buttons toggle their panels so at most one is open. All state lives in the
 * activity behind `target`: editor, the two view maps and brushColor.
 */
package soldelia.price.photochooser;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ja.burhanrashid52.photoeditor.PhotoEditor;

import java.io.File;
import java.util.Calendar;
import java.util.Iterator;

import soldelia.price.app.R;


public final class ToolClickListener implements View.OnClickListener  {
  /**
   * 0 = size bubble, 1 = color bubble, 2 = toolbar button; any other value reaches the default
   * branch.
   */
  public final int tool;
  /**
   * Stored as Object and cast to PhotoBrushDrawingActivity on each use, so any other target fails
   * with a ClassCastException on the first click.
   */
  public final Object target;

  public ToolClickListener(int tool, Object target) {
    this.tool = tool;
    this.target = target;
  }
  @Override
  public final void onClick(final View view) {
    switch (this.tool) {
      case 0: {
        // 點尺寸。
        final PhotoEditor editor = ((PhotoBrushDrawingActivity)target).editor;
        if (editor != null) {
          final Integer cachedSize = ((PhotoBrushDrawingActivity)target).sizeViewMap.get(view);
          // A view with no map entry gets brush size 25.
          final int size = cachedSize != null ? cachedSize : 25;

          editor.setBrushSize(size);
        }

        // The highlight below runs even when the editor is null, so the selection can change
        // before a photo is loaded without touching the brush.
        for (View view1 : ((PhotoBrushDrawingActivity)target).sizeViewMap.keySet()) {
          view1.setScaleX(1.0f);
          view1.setScaleY(1.0f);
        }
        view.setScaleX(1.2f);
        view.setScaleY(1.2f);
        break;
      }
      case 1: {
        // 點顏色。
        {
          final PhotoEditor editor = ((PhotoBrushDrawingActivity)target).editor;
          if (editor != null) {
            final Integer color = ((PhotoBrushDrawingActivity)target).colorViewMap.get(view);
            // A view with no entry falls back to black.
            final int chosenColor = color != null ? color : ContextCompat.getColor((PhotoBrushDrawingActivity)target, R.color.black);

            editor.setBrushColor(chosenColor);
          }
        }

        {
          // brushColor is written even without an editor; the size button's branch later paints
          // the size bubbles with it.
          final Integer color = ((PhotoBrushDrawingActivity)target).colorViewMap.get(view);
          ((PhotoBrushDrawingActivity)target).brushColor = color != null ? color : ContextCompat.getColor((PhotoBrushDrawingActivity)target, R.color.black);
        }

        // Every color bubble returns to normal scale, then the tapped one grows by 20% as the
        // single selected color.
        for (Iterator<View> iterator = ((PhotoBrushDrawingActivity)target).colorViewMap.keySet().iterator(); iterator.hasNext();) {
          final View view1 = iterator.next();
          view1.setScaleX(1.0f);
          view1.setScaleY(1.0f);
        }
        view.setScaleX(1.2f);
        view.setScaleY(1.2f);
        break;
      }
      case 2: {
        // The clicked view is compared with each toolbar button in turn, and the first match
        // decides the action.
        if (kotlin.jvm.internal.Intrinsics.areEqual(view, (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnDone))) {
          final PhotoEditor editor = ((PhotoBrushDrawingActivity)target).editor;
          if (editor != null) {
            // When editor.isCacheEmpty() returns false the picture is saved. Otherwise Done acts as back, and
            // onBackPressed then leaves without a dialog.
            if (!editor.isCacheEmpty()) {
              final PhotoBrushDrawingActivity activity = (PhotoBrushDrawingActivity)target;
              View progressView = activity._$_findCachedViewById(R.id.progressView);
              // The progress view is shown before saveAsFile is called with the target path and a
              // SaveListener for this activity.
              progressView.setVisibility(View.VISIBLE);
              if (activity.editor != null) {
                final File externalPictureDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                final Calendar calendar = Calendar.getInstance();
                // The name is "Price_" followed by the current time in milliseconds, then ".jpg".
                final String fileName = "Price_" + Long.valueOf(calendar.getTimeInMillis()) + ".jpg";
                final File file = new File(externalPictureDir, fileName);

                final PhotoEditor editor2 = activity.editor;
                if (editor2 != null) {
                  final String absoluteFilePath = file.getAbsolutePath();
                  // What happens after saving, including the progress view, is left to the
                  // SaveListener built with the activity.
                  editor2.saveAsFile(absoluteFilePath, new soldelia.price.photochooser.SaveListener(activity));
                }
              }
            } else {
              // 編輯完成，準備退出。
              ((PhotoBrushDrawingActivity)target).onBackPressed();
            }
          }
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(view, (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnUndoBrush))) {
          final PhotoEditor editor = ((PhotoBrushDrawingActivity)target).editor;
          if (editor != null) {
            // Takes back the last stroke (PhotoEditor's undo, which this branch spelled out over its
            // internals).
            editor.undo();
          }
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(view, (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushColor))) {
          {
            final TextView btnBrushSize = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushSize);
            // If the size panel is open, it is closed first: its button is deactivated and
            // loSelectSize hidden, so at most one panel is open.
            if (btnBrushSize.isActivated()) {
              final TextView btnBrushSizePre = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushSize);
              final TextView btnBrushSizePost = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushSize);
              btnBrushSizePost.setActivated(!btnBrushSizePost.isActivated());
              LinearLayout loSelectSize = (LinearLayout)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.loSelectSize);
              final TextView loSelectSizePre = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushSize);
              loSelectSize.setVisibility(loSelectSizePre.isActivated() ? View.VISIBLE : View.GONE);
            }
          }

          {
            final TextView btnBrushColorPre = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushColor);
            final TextView btnBrushColorPost = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushColor);
            // Flips the color button's activated state; loPlate is then shown exactly when the
            // button is active.
            btnBrushColorPost.setActivated(!btnBrushColorPost.isActivated());

            final LinearLayout loPlate = (LinearLayout)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.loPlate);
            final TextView visibilityBrushCOlor = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushColor);
            loPlate.setVisibility(visibilityBrushCOlor.isActivated() ? View.VISIBLE : View.GONE);
          }
        }else if (kotlin.jvm.internal.Intrinsics.areEqual(view, (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushSize))) {
          {
            final TextView btnBrushColor = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushColor);
            // Mirror of the color branch: an open color panel is closed before the size panel
            // toggles.
            if (btnBrushColor.isActivated()) {
              final TextView btnBrushColorPre = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushColor);
              final TextView btnBrushColorPost = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushColor);
              btnBrushColorPost.setActivated(!btnBrushColorPost.isActivated());

              LinearLayout loPlate = (LinearLayout)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.loPlate);
              final TextView visibilityBrushCOlor = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushColor);
              loPlate.setVisibility(visibilityBrushCOlor.isActivated() ? View.VISIBLE : View.GONE);
            }
          }

          {
            final TextView btnBrushSizePre = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushSize);
            final TextView btnBrushSizePost = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushSize);
            btnBrushSizePost.setActivated(!btnBrushSizePost.isActivated());

            LinearLayout loSelectSize = (LinearLayout)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.loSelectSize);
            final TextView loSelectSizePost = (TextView)((PhotoBrushDrawingActivity)target)._$_findCachedViewById(R.id.btnBrushSize);
            // The size panel is visible exactly when its button is now active.
            loSelectSize.setVisibility(!loSelectSizePost.isActivated() ? View.GONE : View.VISIBLE);

            // Each size bubble is repainted in the current brushColor, so the size previews show
            // the color that will be drawn; this runs on both opening and closing.
            for (View view1 : ((PhotoBrushDrawingActivity)target).sizeViewMap.keySet()) {
              final FrameLayout colorView = (FrameLayout) view1.findViewById(R.id.colorView);
              if (colorView != null) {
                final Drawable drawable = colorView.getBackground();
                if (drawable instanceof ColorDrawable) {
                  ((ColorDrawable) drawable).setColor(((PhotoBrushDrawingActivity) target).brushColor);
                } else if (drawable instanceof ShapeDrawable) {
                  final Paint paint = ((ShapeDrawable) drawable).getPaint();
                  paint.setColor(((PhotoBrushDrawingActivity) target).brushColor);
                } else if (drawable instanceof GradientDrawable) {
                  ((GradientDrawable) drawable).setColor(((PhotoBrushDrawingActivity) target).brushColor);
                }
              }
            }
          }
        }
        break;
      }
      default:
        // An unknown tool code throws at click time.
        throw new NullPointerException();
    }
  }
}
