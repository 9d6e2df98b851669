/*
 * Combines the three bookmark responses into one MyBookmarksMainFragment.BookmarkData, the
 * three-argument function a three-source zip needs.
 */
package soldelia.price.app;

import io.reactivex.functions.Function3;

import soldelia.price.dto.MyTradeBookMarkItemWrapper;
import soldelia.price.dto.TListEcProductWrapper;
import soldelia.price.dto.TListFavouriteProductWrapper;

/** Puts the first pages of the three kinds of bookmarks together for the bookmarks page. */
public class BookmarkDataZipper implements Function3<TListFavouriteProductWrapper, TListEcProductWrapper,
        MyTradeBookMarkItemWrapper, MyBookmarksMainFragment.BookmarkData> {

    private final MyBookmarksMainFragment fragment;

    public BookmarkDataZipper(MyBookmarksMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The three wrapper types differ, so a source given in the wrong position fails to compile
     * rather than landing in the wrong field.
     */
    @Override
    public MyBookmarksMainFragment.BookmarkData apply(TListFavouriteProductWrapper products, TListEcProductWrapper ecProducts,
                                                      MyTradeBookMarkItemWrapper tradeItems) {
        // BookmarkData is an inner class, so it is created through the fragment instance it
        // belongs to and holds a reference to it.
        MyBookmarksMainFragment.BookmarkData data = fragment.new BookmarkData();
        data.favouriteProducts = products;
        data.ecProducts = ecProducts;
        data.tradeItems = tradeItems;
        return data;
    }
}
