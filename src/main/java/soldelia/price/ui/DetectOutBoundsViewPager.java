/*
 * A ViewPager that shows a toast when the user swipes past its first or last page.
 * onInterceptTouchEvent records the x position at finger down. onTouchEvent compares the lift
 * position with it only while the first or last page is showing. The notice is sent only when a
 * listener is set, and the listener must be a NewsArticleFragment.ArticlePagerSwipeListener
 * because it is cast to that type to reach its fragment.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import soldelia.price.ui.NewsArticleFragment;

import soldelia.price.app.R;

public class DetectOutBoundsViewPager extends ViewPager {

    public OnSwipeOutListener swipeOutListener;
    public float touchDownX;

    public DetectOutBoundsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // The down position is captured during interception, which sees the event before
                // any child consumes it.
                touchDownX = ev.getX();
            } break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An adapter must be set, since its count is read on every touch. With one page, both the
        // first-page and last-page checks apply.
        if (getCurrentItem() == 0 || getCurrentItem() == getAdapter().getCount()-1) {
            final int action = ev.getAction();
            float x = ev.getX();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP: {
                    if (getCurrentItem() == 0) { // Swipe right at the first article
                        // A lift to the right of the down point on the first page means a swipe
                        // toward a page that does not exist. For example, down at 100 and up at
                        // 180 shows the first-article toast.
                        if (x > touchDownX) {
                            if (swipeOutListener != null) {
                                NewsArticleFragment.ArticlePagerSwipeListener pagerListener =
                                        (NewsArticleFragment.ArticlePagerSwipeListener) swipeOutListener;
                                System.out.println("onSwipeOutAtStart");
                                NewsArticleFragment fragment = pagerListener.fragment;
                                fragment.showToast(fragment.getString(R.string.pr_news_toast_first_article));
                            }
                        }
                    }

                    if (getCurrentItem() == getAdapter().getCount()-1) { // Swipe left at the last article
                        if (x < touchDownX) {
                            if (swipeOutListener != null) {
                                NewsArticleFragment.ArticlePagerSwipeListener pagerListener =
                                        (NewsArticleFragment.ArticlePagerSwipeListener) swipeOutListener;
                                System.out.println("onSwipeOutAtEnd");
                                NewsArticleFragment fragment = pagerListener.fragment;
                                fragment.showToast(fragment.getString(R.string.pr_news_toast_last_article));
                            }
                        }
                    }

                } break;
            }
        } else {
            // On middle pages the stored position is cleared, so reaching an edge page in the same
            // gesture does not compare against a stale value.
            touchDownX = 0;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        this.swipeOutListener = listener;
    }

    /**
     * Has no methods. Setting the listener only makes the toasts possible.
     */
    public static interface OnSwipeOutListener {
    }
}
