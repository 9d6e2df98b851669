/*
 * RxJava error consumer for loading the bookmarks: it hides the progress view and shows the error
 * as a short toast.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import soldelia.price.util.ErrorMessageHelper;

/** A bookmark list that could not be loaded: the progress goes and the error is shown. */
public class BookmarkErrorConsumer implements Consumer<Throwable> {

    private final MyBookmarksMainFragment fragment;

    public BookmarkErrorConsumer(MyBookmarksMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        // The progress view is hidden in every case; the toast needs an activity, so a detached
        // page shows no message.
        fragment.progressView.setVisibility(View.GONE);
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), ErrorMessageHelper.getMessage(error, fragment.getActivity()), Toast.LENGTH_SHORT).show();
        }
    }
}
