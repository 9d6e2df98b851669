/*
 * Hosts a search screen. It logs a form-view analytics event and adds a SacFragment into the
 * content container. It wires the search EditText so each text change goes to the view model's
 * query subject, and the keyboard's search action launches MainActivity with a search URL. The
 * search type is read lazily from the launching intent once, then passed both to the fragment's
 * arguments and to the result intent. Rx subscriptions collect in one CompositeDisposable that
 * onDestroy disposes, and onActivityResult runs a speech result through the same search path.
 */
package soldelia.price.app.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import soldelia.price.app.search.SacFragment;
import soldelia.price.app.search.SacViewModel;
import soldelia.price.app.search.SttClickListener;
import soldelia.price.app.BaseSearchFragment.SearchType;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.util.IntentUtil;
import soldelia.price.util.TrackingPlacement;

import dagger.android.support.DaggerAppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.app.App;
import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.service.TPhoneService;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SacActivity extends DaggerAppCompatActivity {
    /**
     * Lazily created view cache keyed by resource id and filled by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    @Inject
    @Named("fragment_manager")
    public FragmentManager fm;
    /**
     * Holds the focus, text and editor-action subscriptions made in onCreate. It is disposed in
     * onDestroy so they stop delivering to a destroyed activity.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Evaluated on the first getSearchType call and then cached, so later changes to the
     * activity's intent are not seen.
     */
    public final Lazy searchType$delegate = LazyKt.lazy(new SearchTypeFromIntent());
    /**
     * Request code that onActivityResult matches to recognize a speech result.
     */
    public final int speechRequestCode = 10023;
    public SacViewModel viewModel;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    // Reads the search type passed in the launching intent, falling back to products.
    private final class SearchTypeFromIntent extends Lambda implements Function0 {
        SearchTypeFromIntent() {
            super(0);
        }

        @Override
        public Object invoke() {
            Intent intent = SacActivity.this.getIntent();
            Serializable serializableExtra;
            if (intent != null) {
                serializableExtra = intent.getSerializableExtra("extra_search_type");
            } else {
                serializableExtra = null;
            }
            // An absent extra, a null intent or a value of another type all yield PRODUCT.
            SearchType searchType = serializableExtra instanceof SearchType ? (SearchType) serializableExtra : null;
            return searchType == null ? SearchType.PRODUCT : searchType;
        }
    }

    public final SearchType getSearchType() {
        return (SearchType) this.searchType$delegate.getValue();
    }

    /**
     * Sets a referrer tag from the search type, starts MainActivity with the query as a search
     * URL, and logs a result event. The referrer is picked by ordinal: 1 gives "search_E", 2 gives
     * "search_T", 4 gives "search_N", and every other ordinal, such as 0 or 3, gives "search_A".
     */
    public final void search(String query) {
        String referrer;
        int ordinal = getSearchType().ordinal();
        if (ordinal == 1) {
            referrer = "search_E";
        } else if (ordinal == 2) {
            referrer = "search_T";
        } else if (ordinal == 4) {
            referrer = "search_N";
        } else {
            referrer = "search_A";
        }
        // Stored in a static field on TPhoneService, shared across the process, before the intent
        // is sent.
        TPhoneService.iRef = referrer;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("source", "fromInternal");
        intent.putExtra("extra_land_home", false);
        intent.putExtra("extra_search_type", AppUtils.toMainSearchType(getSearchType()));
        // The query is URL-encoded and appended to the URL, for example baseUrl + "search.php?q=" +
        // "phone".
        intent.setData(Uri.parse(TrackingPlacement.baseUrl + "search.php?q=" + Uri.encode(query)));
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and closes
        // activities above it. This intent is then delivered to that instance instead of a new one
        // being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Uses the same analytics key layout as onCreate, except key 7 is "Result" instead of
        // "Form" and key 8 carries the raw query, not the encoded one.
        Analytics.pageTitleRes = R.string.pr_search;
        HashMap<Integer, String> params = new HashMap<>();
        params.put(1, "Search");
        params.put(7, "Result");
        params.put(6, AppUtils.getApiLangPrefStrCode(this));
        params.put(8, query);
        Analytics.logEvent(this, Analytics.searchResultEvent, params, null);
    }

    /**
     * Returns the cached view for id i and calls findViewById only on a miss. A null result is
     * stored but still counts as a miss, so lookups for an id absent from the layout repeat on
     * each call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a speech result is handled here: this request code, RESULT_OK and non-null
        // data. Anything else is ignored.
        if (requestCode == this.speechRequestCode && resultCode == RESULT_OK && intent != null) {
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (stringArrayListExtra != null) {
                // getOrNull returns null for an empty list, so an empty result list is skipped
                // rather than throwing.
                String spokenText = CollectionsKt.getOrNull(stringArrayListExtra, 0);
                if (spokenText != null) {
                    ((EditText) _$_findCachedViewById(R.id.etSearch)).setText(spokenText);
                    search(spokenText);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero for both animation resources turns off the transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        HashMap<Integer, String> params = new HashMap<>();
        params.put(1, "Search");
        params.put(7, "Form");
        params.put(6, AppUtils.getApiLangPrefStrCode(this));
        Analytics.logEvent(this, Analytics.searchFormEvent, params, null);
        // viewModelFactory and fm are injected fields. A null factory falls through to the throw
        // at the end of the method, and a null fm throws before any fragment work.
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            this.viewModel = new ViewModelProvider(this, factory).get(SacViewModel.class);
            // The content view must be set before any _$_findCachedViewById call, or the cache
            // would store null for each id.
            setContentView(R.layout.activity_sac);
            FragmentManager fragmentManager = this.fm;
            if (fragmentManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fm");
                throw null;
            } else if (fragmentManager.findFragmentById(R.id.content) == null) {
                FragmentManager fragmentManager2 = this.fm;
                if (fragmentManager2 != null) {
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager2.beginTransaction();
                    Fragment fragment = new SacFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("extra_search_type", getSearchType());
                    fragment.setArguments(args);
                    transaction.add(R.id.content, fragment);
                    // commit is scheduled rather than run at once, so the fragment attaches after
                    // onCreate carries on.
                    transaction.commit();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fm");
                    throw null;
                }
            }
            // Shows the clear button only while the field is focused and non-empty. The text
            // subscription below applies the same rule, so changes to either focus or text keep it
            // in sync.
            Disposable focusDisposable = RxView.focusChanges((EditText) _$_findCachedViewById(R.id.etSearch)).subscribe(new Consumer<Object>() {
                @Override
                public final void accept(Object obj) {
                    ImageView imageView = (ImageView) SacActivity.this._$_findCachedViewById(R.id.btnClearSearch);
                    imageView.setVisibility(((EditText) SacActivity.this._$_findCachedViewById(R.id.etSearch)).hasFocus() && !TextUtils.isEmpty(((EditText) SacActivity.this._$_findCachedViewById(R.id.etSearch)).getText()) ? View.VISIBLE : View.GONE);
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.disposables.add(focusDisposable);
            Disposable textDisposable = RxTextView.textChanges((EditText) _$_findCachedViewById(R.id.etSearch)).subscribe(new Consumer<Object>() {
                @Override
                public final void accept(Object obj) {
                    CharSequence charSequence = (CharSequence) obj;
                    SacViewModel currentViewModel = SacActivity.this.viewModel;
                    if (currentViewModel != null) {
                        String query = charSequence.toString();
                        // Every text change, including the empty text after clearing, is pushed as
                        // a string to the repository's subject.
                        currentViewModel.repository.querySubject.onNext(query);
                    }
                    ImageView imageView = (ImageView) SacActivity.this._$_findCachedViewById(R.id.btnClearSearch);
                    imageView.setVisibility(((EditText) SacActivity.this._$_findCachedViewById(R.id.etSearch)).hasFocus() && !TextUtils.isEmpty(((EditText) SacActivity.this._$_findCachedViewById(R.id.etSearch)).getText()) ? View.VISIBLE : View.GONE);
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.disposables.add(textDisposable);
            Disposable actionDisposable = RxTextView.editorActionEvents((EditText) _$_findCachedViewById(R.id.etSearch)).subscribe(new Consumer<Object>() {
                @Override
                public final void accept(Object obj) {
                    // Action id 3 is the keyboard's search action.
                    if (((TextViewEditorActionEvent) obj).actionId() == 3) {
                        SacActivity sacActivity = SacActivity.this;
                        EditText editText = (EditText) sacActivity._$_findCachedViewById(R.id.etSearch);
                        sacActivity.search(editText.getText().toString());
                    }
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.disposables.add(actionDisposable);
            ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new SacActivity$ClickListener(0, this));
            ((EditText) _$_findCachedViewById(R.id.etSearch)).requestFocus();
            // Focus is requested before showing the keyboard so the keyboard opens for this field.
            AppStrings.showKeyboard(this, (EditText) _$_findCachedViewById(R.id.etSearch));
            ((ImageView) _$_findCachedViewById(R.id.btnClearSearch)).setOnClickListener(new SacActivity$ClickListener(1, this));
            // The speech intent is built once here with a fixed language and a free-form model. It
            // is both checked for an available handler and handed to SttClickListener.
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.PROMPT", getString(R.string.pr_search_speech_hint));
            intent.putExtra("android.speech.extra.LANGUAGE", "zh_HK");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            // The button stays hidden when speech search is disabled or no activity can take the
            // intent. Only the last branch makes it visible and attaches the click listener.
            if (!App.isSpeechSearchEnabled(this)) {
                ImageView speechButton = (ImageView) _$_findCachedViewById(R.id.btnStt);
                speechButton.setVisibility(View.GONE);
            } else if (!IntentUtil.isIntentAvailable(this, intent)) {
                ImageView speechButton = (ImageView) _$_findCachedViewById(R.id.btnStt);
                speechButton.setVisibility(View.GONE);
            } else {
                ImageView speechButton = (ImageView) _$_findCachedViewById(R.id.btnStt);
                speechButton.setVisibility(View.VISIBLE);
                ((ImageView) _$_findCachedViewById(R.id.btnStt)).setOnClickListener(new SttClickListener(this, intent));
            }
            SacViewModel currentViewModel = this.viewModel;
            if (currentViewModel != null) {
                // Observing with this activity as owner ties updates to its lifecycle. A null hint
                // leaves the current hint unchanged.
                currentViewModel.hint.observe(this, new Observer<Object>() {
                    @Override
                    public final void onChanged(Object obj) {
                        String hint = (String) obj;
                        if (hint != null) {
                            EditText editText = (EditText) SacActivity.this._$_findCachedViewById(R.id.etSearch);
                            editText.setHint(hint);
                        }
                    }
                });
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checking isDisposed first skips disposing a set that is already disposed.
        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }
}
