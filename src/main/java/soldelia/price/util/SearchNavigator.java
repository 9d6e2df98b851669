/*
 * Builds the search results fragment, either from explicit values or from an intent's search URI.
 * fromIntent checks the URI, takes the search type from an extra and then calls create. create
 * packs the query, the type code and the hot-search flag into the fragment's arguments.
 */
package soldelia.price.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import soldelia.price.app.BaseSearchFragment;
import soldelia.price.app.searchresult.SearchPagerFragment;

/** Where a search leads: the results pager for a query and a search type. */
public final class SearchNavigator {

    private SearchNavigator() {
    }

    public static final class SearchRequest {

        private SearchRequest() {
        }

        /**
         * The results page for {@code query}, opened on the tab of {@code typeCode} ("P", "E", "T",
         * "M", "N"); {@code isHotKeyword} when the query is a hot search picked from the list.
         */
        public static Fragment create(String query, String typeCode, boolean isHotKeyword) {
            Fragment fragment = new SearchPagerFragment();
            // The values go in the arguments bundle, which the framework keeps when it recreates
            // the fragment.
            Bundle args = new Bundle();
            args.putString(SearchPagerFragment.ARG_KEYWORD, query);
            args.putString(SearchPagerFragment.ARG_SEARCH_TYPE, typeCode);
            args.putBoolean(SearchPagerFragment.ARG_HOT_KEYWORD, isHotKeyword);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The results page a search screen's intent asks for (data ".../search.php?q=QUERY", the
         * type's name in "extra_search_type"), or null when the intent is no search.
         */
        public static Fragment fromIntent(Intent intent) {
            Uri data = intent.getData();
            if (data == null || data.getPath() == null || !data.getPath().endsWith("search.php")
                    || data.isOpaque() || data.getQueryParameter("q") == null) {
                return null;
            }
            BaseSearchFragment.SearchType type;
            try {
                // String.valueOf turns a missing extra into "null", which matches no constant, so
                // valueOf throws and the type falls back to PRODUCT, as it does for any unknown
                // name.
                type = BaseSearchFragment.SearchType.valueOf(String.valueOf(intent.getStringExtra("extra_search_type")));
            } catch (IllegalArgumentException e) {
                type = BaseSearchFragment.SearchType.PRODUCT;
            }
            return create(data.getQueryParameter("q"), BaseSearchFragment.searchTypeToCode(type), false);
        }
    }
}
