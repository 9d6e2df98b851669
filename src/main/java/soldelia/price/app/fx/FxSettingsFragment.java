/*
 * Presents a list of currency choices with terms text and a last-update line, all driven by
 * FxSettingsViewModel. The view model comes from the injected factory in onCreate, and
 * onViewCreated observes three LiveData streams tied to the view lifecycle. The currency list
 * replaces the RecyclerView adapter, the terms string becomes linked HTML, and the update time
 * fills its label. CurrencyAdapter puts a default row before the currencies and shows the view
 * model's enabled flag and selection through each row's activated state; a click updates the view
 * model and redraws every row. Terms links become TermsLinkSpan, which opens the URL through the
 * injected AppNavigator.
 */
package soldelia.price.app.fx;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.BaseDaggerFragment;
import soldelia.price.app.fx.CurrencyViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import soldelia.price.app.R;
import soldelia.price.dto.fx.FxCurrency;

import soldelia.price.util.ViewUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import android.text.style.ClickableSpan;

public final class FxSettingsFragment extends BaseDaggerFragment {
    private HashMap _$_findViewCache;
    @Inject
    public AppNavigator mNavigator;
    /**
     * Set in onCreate; every read through access$getMViewModel$p throws until then.
     */
    FxSettingsViewModel mViewModel;
    @Inject
    public ViewModelProvider.Factory mViewModelFactory;

    /**
     * Used by the adapter and its click listeners; it throws rather than returning null when
     * onCreate has not run.
     */
    public static final FxSettingsViewModel access$getMViewModel$p(FxSettingsFragment fragment) {
        FxSettingsViewModel viewModel = fragment.mViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        return viewModel;
    }

    public static final void access$setMViewModel$p(FxSettingsFragment fragment, FxSettingsViewModel viewModel) {
        fragment.mViewModel = viewModel;
    }

    public final AppNavigator getMNavigator() {
        AppNavigator appNavigator = this.mNavigator;
        if (appNavigator != null) {
            return appNavigator;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mNavigator");
        throw null;
    }

    public final ViewModelProvider.Factory getMViewModelFactory() {
        ViewModelProvider.Factory factory = this.mViewModelFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModelFactory");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewModelProvider.Factory factory = this.mViewModelFactory;
        if (factory != null) {
            // A ViewModelProvider scoped to this fragment returns the same instance across
            // configuration changes, instead of a new one each time.
            ViewModel viewModel = new ViewModelProvider(this, factory).get(FxSettingsViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026ngsViewModel::class.java)");
            this.mViewModel = (FxSettingsViewModel) viewModel;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModelFactory");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_fx_settings, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ComponentActivity activity = FxSettingsFragment.this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        FragmentActivity activity = getActivity();
        // Requires an attached activity; otherwise checkNotNull throws before the list is set up.
        Intrinsics.checkNotNull(activity);
        // Orientation 1 is vertical, which draws a divider between the stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));
        FxSettingsViewModel fxSettingsViewModel = this.mViewModel;
        if (fxSettingsViewModel != null) {
            // Observing with the view lifecycle owner stops updates after onDestroyView, so these
            // callbacks do not touch views that are gone.
            fxSettingsViewModel.getListData().observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object value) {
                    onChanged((List) value);
                }

                public final void onChanged(List<FxCurrency> list) {
                    // A null emission leaves the current adapter in place; each non-null list gets
                    // a fresh adapter, and every row is bound again from the view model.
                    if (list != null) {
                        RecyclerView view = (RecyclerView) FxSettingsFragment.this._$_findCachedViewById(R.id.recyclerView);
                        Intrinsics.checkNotNullExpressionValue(view, "recyclerView");
                        view.setAdapter(new CurrencyAdapter(list));
                    }
                }
            });
            FxSettingsViewModel fxSettingsViewModel2 = this.mViewModel;
            if (fxSettingsViewModel2 != null) {
                fxSettingsViewModel2.getTermsData().observe(getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public final void onChanged(String s) {
                        if (s != null) {
                            // An empty string hides the label; any other text is parsed as HTML
                            // and needs LinkMovementMethod so that its clickable spans receive
                            // taps.
                            if (TextUtils.isEmpty(s)) {
                                TextView view = (TextView) FxSettingsFragment.this._$_findCachedViewById(R.id.tvTerms);
                                Intrinsics.checkNotNullExpressionValue(view, "tvTerms");
                                view.setVisibility(View.GONE);
                            } else {
                                TextView view = (TextView) FxSettingsFragment.this._$_findCachedViewById(R.id.tvTerms);
                                Intrinsics.checkNotNullExpressionValue(view, "tvTerms");
                                view.setVisibility(View.VISIBLE);
                                TextView view1 = (TextView) FxSettingsFragment.this._$_findCachedViewById(R.id.tvTerms);
                                Intrinsics.checkNotNullExpressionValue(view1, "tvTerms");
                                view1.setText(FxSettingsFragment.this.convertHtml(s));
                                TextView view2 = (TextView) FxSettingsFragment.this._$_findCachedViewById(R.id.tvTerms);
                                Intrinsics.checkNotNullExpressionValue(view2, "tvTerms");
                                view2.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        }
                    }
                });
                FxSettingsViewModel fxSettingsViewModel3 = this.mViewModel;
                if (fxSettingsViewModel3 != null) {
                    fxSettingsViewModel3.getLastUpdateTimeData().observe(getViewLifecycleOwner(), new Observer<String>() {
                        @Override
                        public final void onChanged(String s) {
                            // Null is ignored; an empty string hides the label but still sets its
                            // text.
                            if (s != null) {
                                TextView view = (TextView) FxSettingsFragment.this._$_findCachedViewById(R.id.tvLastUpdate);
                                Intrinsics.checkNotNullExpressionValue(view, "tvLastUpdate");
                                view.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                                TextView view1 = (TextView) FxSettingsFragment.this._$_findCachedViewById(R.id.tvLastUpdate);
                                Intrinsics.checkNotNullExpressionValue(view1, "tvLastUpdate");
                                view1.setText(s);
                            }
                        }
                    });
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
    }

    public final void setMNavigator(AppNavigator appNavigator) {
        Intrinsics.checkNotNullParameter(appNavigator, "<set-?>");
        this.mNavigator = appNavigator;
    }

    public final void setMViewModelFactory(ViewModelProvider.Factory factory) {
        Intrinsics.checkNotNullParameter(factory, "<set-?>");
        this.mViewModelFactory = factory;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // Before the view exists, lookups return null without caching, so no early miss is stored.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops views from the destroyed hierarchy, so a recreated view is looked up
        // again instead of reusing detached ones.
        _$_clearFindViewByIdCache();
    }

    public final class CurrencyAdapter extends RecyclerView.Adapter<CurrencyViewHolder> {
        private final List<FxCurrency> items;

        public CurrencyAdapter(List<FxCurrency> list) {
            super();
            Intrinsics.checkNotNullParameter(list, "items");
            this.items = list;
        }

        // The first row is the default HKD option, followed by the currencies.
        @Override
        public int getItemCount() {
            // Example: with three currencies the list has four rows, position 0 for the default
            // and positions 1 to 3 for the items.
            return this.items.size() + 1;
        }

        @Override
        public void onBindViewHolder(CurrencyViewHolder holder, int i) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // The default row is activated exactly when the view model is not enabled; tapping it
            // sets enabled to false.
            if (i == 0) {
                holder.bind(FxSettingsFragment.this.getString(R.string.pr_app_setting_fx_default_hkd));
                View view = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                view.setActivated(!FxSettingsFragment.access$getMViewModel$p(FxSettingsFragment.this).getEnabled());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // notifyDataSetChanged binds every row again, which clears the activation
                        // left on the previously chosen currency.
                        FxSettingsFragment.access$getMViewModel$p(FxSettingsFragment.this).setEnabled(false);
                        CurrencyAdapter.this.notifyDataSetChanged();
                    }
                });
                return;
            }
            // The index shifts by one for the default row, so position 2 reads items[1].
            FxCurrency fxCurrency = (FxCurrency) this.items.get(i - 1);
            holder.bind(FxSettingsFragment.access$getMViewModel$p(FxSettingsFragment.this).genCurrencyDisplay(fxCurrency));
            View view2 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
            // A currency row is activated only when the view model is enabled and also reports
            // this currency as selected; while enabled is false, every currency row is off.
            view2.setActivated(!FxSettingsFragment.access$getMViewModel$p(FxSettingsFragment.this).getEnabled() || !FxSettingsFragment.access$getMViewModel$p(FxSettingsFragment.this).isSelected(fxCurrency) ? false : true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // After the view model records the choice, the full redraw reads enabled and
                    // the selection again for each row.
                    FxSettingsFragment.access$getMViewModel$p(FxSettingsFragment.this).select(fxCurrency);
                    CurrencyAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public CurrencyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Each row inflates cell_fx_currency without attaching it to the parent, as
            // RecyclerView requires.
            return new CurrencyViewHolder(ViewUtils.inflate(viewGroup, R.layout.cell_fx_currency, viewGroup, false, "LayoutInflater.from(pare\u2026_currency, parent, false)"));
        }
    }

    // Replaces each link with a span that opens the URL through the navigator.
    private final Spannable convertHtml(String str) {
        // getSpans over the whole length collects every link span that Html.fromHtml produced.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(Html.fromHtml(str));
        URLSpan[] spans = (URLSpan[]) spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
        if (spans != null) {
            ArrayList arrayList = new ArrayList(spans.length);
            for (URLSpan span : spans) {
                // The new span keeps the original start, end and flags, and the URLSpan is then
                // removed so only the new span handles the tap.
                spannableStringBuilder.setSpan(new TermsLinkSpan(span, spannableStringBuilder, this), spannableStringBuilder.getSpanStart(span), spannableStringBuilder.getSpanEnd(span), spannableStringBuilder.getSpanFlags(span));
                spannableStringBuilder.removeSpan(span);
                arrayList.add(Unit.INSTANCE);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Keeps a reference to the fragment, so the span stays valid only while that fragment can
     * still reach its activity and navigator.
     */
    public static final class TermsLinkSpan extends ClickableSpan {
        public final URLSpan urlSpan;
        public final SpannableStringBuilder builder;
        public final FxSettingsFragment fragment;

        public TermsLinkSpan(URLSpan span, SpannableStringBuilder builder,
                FxSettingsFragment fragment) {
            super();
            this.urlSpan = span;
            this.builder = builder;
            this.fragment = fragment;
        }

        @Override
        public void onClick(View widget) {
            // Requires the fragment to be attached and its navigator injected; otherwise
            // checkNotNull or getMNavigator throws when the link is tapped.
            Intrinsics.checkNotNullParameter(widget, "widget");
            AppNavigator navigator = fragment.getMNavigator();
            FragmentActivity activity = fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            URLSpan span = urlSpan;
            Intrinsics.checkNotNullExpressionValue(span, "urlSpan");
            String url = span.getURL();
            Intrinsics.checkNotNullExpressionValue(url, "urlSpan.url");
            navigator.openUrl(activity, url);
        }
    }
}
