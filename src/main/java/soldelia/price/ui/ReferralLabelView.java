/*
 * Sliding label whose root moves between translationX 0, where the label image shows, and root
 * width minus handler width, where only the handler strip shows. Drags starting on the handler
 * move root through gestureListener and fade the label against the handler background; on release
 * it snaps to the nearer end. Taps toggle the ends through slideIn and slideOut, guarded by
 * animating. setCharityConfigManager must run before any handler gesture, since those paths write
 * charityConfig.
 */
package soldelia.price.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.GestureDetectorCompat;

import soldelia.price.util.CharityConfigManager;
import soldelia.price.app.AnimatorEndAdapter;
import soldelia.price.ui.ReferralLabelClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import soldelia.price.app.R;

public class ReferralLabelView extends FrameLayout {

  @BindView(R.id.root) public View root;
  @BindView(R.id.imgHandler) public ImageView imgHandler;

  @BindView(R.id.loHandler) public View loHandler;
  @BindView(R.id.bgHandler) public View bgHandler;

  @BindView(R.id.imgLabel) public ImageView imgLabel;
  @BindView(R.id.progressBar) public View progressView;

  public CharityConfigManager charityConfig;

  public GestureDetectorCompat gestureDetector;
  /**
   * Set while root's translation animation runs and cleared only when it ends; slides and taps are
   * ignored meanwhile.
   */
  public boolean animating = false;
  public boolean scrolling = false;
  /**
   * Set when the down event lands on the handler; it routes the rest of the gesture to
   * gestureDetector.
   */
  public boolean touchInHandler = false;
  public boolean tapped = false;

  public Rect handlerHitRect = new Rect();

  /** Set by a screen once the user has closed the label; the screen then stops showing it. */
  public boolean closed = false;

  public ReferralLabelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public GestureDetector.SimpleOnGestureListener gestureListener =
    new GestureDetector.SimpleOnGestureListener() {
      @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
        float distanceY) {
        scrolling = true;
        // Clamps the offset to the travel range. Example: root 300 px and handler 60 px give range
        // 0..240, and an offset of 120 gives alpha 0.5, with label and handler background both at
        // half opacity.
        float origin = Math.min(root.getWidth() - loHandler.getWidth(),
          Math.max(0, root.getTranslationX() - distanceX));
        root.setTranslationX(origin);
        float alpha = origin / (root.getWidth() - loHandler.getWidth());
        bgHandler.setAlpha(alpha);
        imgLabel.setAlpha(1 - alpha);
        if (alpha == 0) {
          imgHandler.setImageResource(R.drawable.white_arrow_right);
        }
        if (alpha == 1) {
          imgHandler.setImageResource(R.drawable.white_arrow_left);
        }
        return true;
      }

      @Override public boolean onSingleTapUp(MotionEvent e) {
        if (animating) return true;
        tapped = true;
        // Offset 0 means the label is fully shown, so a tap collapses it. Any other offset,
        // including the initial off-screen one, slides it in.
        boolean expanded = (root.getTranslationX() == 0);
        if (expanded) {
          charityConfig.expanded = true;
          slideOut();
        } else {
          slideIn();
        }
        return true;
      }
    };

  public ReferralLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public void setCharityConfigManager(CharityConfigManager configManager) {
    this.charityConfig = configManager;
    Glide.with(getContext())
      .asDrawable()
      .load(charityConfig.getImageUrl())
      .into(new CustomViewTarget<ImageView, Drawable>(imgLabel) {
        // The progress view is hidden only once the image arrives. The resource is cast to
        // BitmapDrawable to take its bitmap.
        @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
          progressView.setVisibility(GONE);
          imgLabel.setImageBitmap(((BitmapDrawable) resource).getBitmap());
        }

        @Override public void onLoadFailed(Drawable errorDrawable) {

        }

        @Override public void onResourceCleared(Drawable placeholder) {

        }
      });
    imgLabel.setOnClickListener(new ReferralLabelClickListener(this));
  }

  /** Slides the label fully into view. */
  public void showExpanded() {
    slideIn();
  }

  /** Slides the label out so only its handler shows. */
  public void showCollapsed() {
    slideOut();
  }

  public final void slideIn() {
    if (animating) return;
    // An early return leaves animating false and starts no animation.
    if (root.getTranslationX() == 0) return;
    animating = true;
    root.clearAnimation();
    // Only root's animation clears animating. The fades run alongside it, and the arrow swaps when
    // the background fade ends.
    root.animate().translationX(0).setListener(new AnimatorEndAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        animating = false;
      }
    }).start();
    imgLabel.animate().alpha(1).start();
    bgHandler.animate().alpha(0).setListener(new AnimatorEndAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        imgHandler.setImageResource(R.drawable.white_arrow_right);
      }
    }).start();
  }

  public final void slideOut() {
    if (animating) return;
    if (root.getTranslationX() == root.getWidth() - loHandler.getWidth()) return;
    animating = true;
    root.clearAnimation();
    root.animate()
      .translationX(root.getWidth() - loHandler.getWidth())
      .setListener(new AnimatorEndAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          animating = false;
        }
      })
      .start();
    imgLabel.animate().alpha(0).start();
    bgHandler.animate().alpha(1).setListener(new AnimatorEndAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        imgHandler.setImageResource(R.drawable.white_arrow_left);
      }
    }).start();
  }

  public final void initView() {
    inflate(getContext(), R.layout.view_referral_label, this);
    ButterKnife.bind(this, this);

    gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);

    getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override public boolean onPreDraw() {
        // Waits for a pass with a real size, then removes itself and parks root a full width to
        // the right. Returning false cancels that frame, so the unshifted label is never drawn.
        if (getWidth() <= 0 || getHeight() <= 0) {
          return true;
        }
        getViewTreeObserver().removeOnPreDrawListener(this);
        root.setTranslationX(root.getWidth());
        return false;
      }
    });
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      loHandler.getHitRect(handlerHitRect);
      // The handler rect is in root's coordinates. Offsetting by root's position, which includes
      // its translation, puts it in this view's coordinates to match the event.
      handlerHitRect.offset((int) root.getX(), (int) root.getY());
      if (handlerHitRect.contains((int) ev.getX(), (int) ev.getY())) {
        touchInHandler = true;
      }
    } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
      // A released drag snaps to the nearer end: past half the range (e.g. beyond 120 of 240) it
      // collapses, otherwise it expands.
      if (scrolling) {
        if (root.getTranslationX() > (root.getWidth() - loHandler.getWidth()) / 2) {
          charityConfig.expanded = true;
          slideOut();
        } else {
          slideIn();
        }
      }
      scrolling = false;

      // The up or cancel event reaches the detector here so a tap can be recognised. Clearing
      // touchInHandler then sends the event on to super instead of feeding it twice.
      if (touchInHandler) {
        gestureDetector.onTouchEvent(ev);
        touchInHandler = false;
      }
    }

    if (touchInHandler) {
      requestDisallowInterceptTouchEvent(true);
      gestureDetector.onTouchEvent(ev);
      return true;
    }

    return super.dispatchTouchEvent(ev);
  }
}
