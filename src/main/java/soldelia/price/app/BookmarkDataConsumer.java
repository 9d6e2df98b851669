/*
 * RxJava consumer that receives the combined bookmark data, stores it on the page and opens the
 * right tab.
 */
package soldelia.price.app;

import android.view.View;

import io.reactivex.functions.Consumer;

/** Shows the loaded bookmarks: the tabs open on the kind bookmarked last. */
public class BookmarkDataConsumer implements Consumer<MyBookmarksMainFragment.BookmarkData> {

    private final MyBookmarksMainFragment fragment;

    public BookmarkDataConsumer(MyBookmarksMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(MyBookmarksMainFragment.BookmarkData data) {
        // The progress view is hidden and the data stored before the view check, so both happen
        // even when the view is gone; selectLatestTab runs only while the view exists.
        fragment.progressView.setVisibility(View.GONE);
        fragment.bookmarkData = data;
        if (fragment.getView() != null) {
            fragment.selectLatestTab();
        }
    }
}
