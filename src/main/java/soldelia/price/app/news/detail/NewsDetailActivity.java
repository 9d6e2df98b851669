/*
 * Shows one news article. onCreate wires the toolbar, then adds a NewsDetailFragment for the
 * NEWSID extra unless the content container already holds a fragment, and observes the view
 * model's news item. For each non-null item it logs a screen view with a dimension map. If
 * NewsReadTracker has not recorded the item's id, it also reports the read through TPhoneService
 * on an IO thread and passes the result to MarkReadConsumer on the main thread. As a
 * ToolBarManager it hands its toolbar to the fragment and shows or hides the back icon on request.
 */
package soldelia.price.app.news.detail;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.toolbox.RequestFuture;

import soldelia.price.app.news.detail.MenuClickListener;
import soldelia.price.app.news.detail.NavigationClickListener;
import soldelia.price.app.NewsDetailFragment;
import soldelia.price.app.news.detail.NewsDetailViewModel;
import soldelia.price.app.news.detail.MarkReadConsumer;
import soldelia.price.app.news.detail.ErrorConsumer;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppUtils;
import soldelia.price.util.NewsReadTracker;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.jvm.internal.Intrinsics;

import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;
import soldelia.price.dto.TNewsItem;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.fragment_interface.ToolBarManager;
import soldelia.price.service.TPhoneService;

public final class NewsDetailActivity extends BaseDaggerActivity implements ToolBarManager {
    public static final int DEFAULT_VALUE = 0;
    /** The id of the article to show (the app's upper-cased extra key, as the old news screens use). */
    public static final String EXTRA_NEWS_ID = "NEWSID";
    public HashMap _$_findViewCache;
    @Inject
    @Named("fragment_manager")
    public FragmentManager fragmentManager;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    public NewsDetailViewModel viewModel;

    /**
     * Lazy id-to-view cache; a view that is not found is stored as null and searched again on the
     * next call.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Does nothing if no lookup has run yet; otherwise the next lookups go back to findViewById.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // The article fragment's search anchors its suggestions under the host's toolbar.
    @Override
    public Toolbar getToolbar() {
        return (Toolbar) _$_findCachedViewById(R.id.toolbar);
    }

    @Override
    public void setToolBarType(ToolBarManager.Type type) {
        // Any type other than NONE shows the back icon; NONE hides it.
        setBackButtonVisible(type != ToolBarManager.Type.NONE);
    }

    @Override
    public void setBackButtonVisible(boolean visible) {
        // Setting a null icon removes the navigation button entirely.
        getToolbar().setNavigationIcon(visible ? getResources().getDrawable(R.drawable.shell_ic_back) : null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the toolbar lookups below, which go through findViewById.
        setContentView((int) R.layout.activity_news_detail);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new NavigationClickListener(this));
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).inflateMenu(R.menu.news_detail);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setOnMenuItemClickListener(new MenuClickListener(this));
        FragmentManager fm = this.fragmentManager;
        if (fm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fm");
            throw null;
        } else if (fm.findFragmentById(R.id.content) == null) {
            FragmentManager fm2 = this.fragmentManager;
            if (fm2 != null) {
                FragmentTransaction transaction = fm2.beginTransaction();
                // If the extra is absent, a null id is passed on.
                transaction.add(R.id.content, NewsDetailFragment.newInstanceForId(getIntent().getStringExtra(EXTRA_NEWS_ID)));
                transaction.commit();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fm");
                throw null;
            }
        }
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            NewsDetailViewModel newsDetailViewModel = new ViewModelProvider(this, factory).get(NewsDetailViewModel.class);
            this.viewModel = newsDetailViewModel;
            if (newsDetailViewModel != null) {
                // Runs for every value emitted while the activity is started; null items are
                // ignored, and a re-emitted item is tracked and checked again.
                newsDetailViewModel.newsItem.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        TNewsItem item = (TNewsItem) o;
                        if (item != null) {
                            BaseDaggerActivity activity = NewsDetailActivity.this;
                            int defaultValue = NewsDetailActivity.DEFAULT_VALUE;
                            Objects.requireNonNull(activity);
                            // Keys and values as set here: 1 the activity's section, 7 the fixed
                            // "News Details" label, 6 the API language preference, 8 the article
                            // title.
                            HashMap<Integer, String> dimensions = new HashMap<>();
                            dimensions.put(1, activity.getGaSection());
                            dimensions.put(7, "News Details");
                            Integer langKey = 6;
                            String langPref = AppUtils.getApiLangPref(activity);
                            Intrinsics.checkExpressionValueIsNotNull(langPref, "AppUtils.getApiLangPrefSt\u2026(this@NewsDetailActivity)");
                            dimensions.put(langKey, langPref);
                            Integer titleKey = 8;
                            String title = item.getTitle();
                            Intrinsics.checkExpressionValueIsNotNull(title, "item.title");
                            dimensions.put(titleKey, title);
                            Analytics.trackScreen(activity, Analytics.SCREEN_NEWS_DETAIL, dimensions, null);
                            String newsId = item.getNewsId();
                            NewsReadTracker tracker = NewsReadTracker.getInstance(activity, 1);
                            HashMap<String, String> readNewsIds = tracker.readNewsIds;
                            // Report the read only for news not recorded yet
                            if (readNewsIds == null ? true : !readNewsIds.containsKey(newsId)) {
                                // The Volley future serves as both the success and the error
                                // listener, and Single.fromFuture waits on it;
                                // subscribeOn(Schedulers.io()) keeps that wait off the main
                                // thread, while observeOn returns the result there for
                                // MarkReadConsumer or ErrorConsumer.
                                RequestFuture<TStatusWrapper> future = RequestFuture.newFuture();
                                TPhoneService.getInstance(activity).reportNewsRead(future, future, newsId);
                                Intrinsics.checkExpressionValueIsNotNull(Single.fromFuture(future).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new MarkReadConsumer<>(tracker, newsId), ErrorConsumer.INSTANCE),
                                        "Single.fromFuture(future\u2026race()\n                })");
                            }
                        }
                    }
                });
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
    }
}
