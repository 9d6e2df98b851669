/*
 * Runs a property search screen: one search field sits above two fragment containers,
 * filterContent and content. Focus and text changes on the field stack a filter panel and a
 * suggestion list in filterContent. The back stack lets back presses and lost focus peel them off
 * again. Text that has stopped changing goes into the repository's query relay and fires an
 * autocomplete request. The view model's LiveData drives the result count, the sorting label and a
 * search trigger. That trigger clears the overlays and makes sure the result list fragment is
 * present.
 */
package soldelia.price.app.house.list

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.android.volley.toolbox.RequestFuture
import dagger.android.support.DaggerAppCompatActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import soldelia.price.app.R
import soldelia.price.app.house.dto.ListHouseAutoCompleteWrapper
import soldelia.price.dto.TSearchSuggestionItem
import soldelia.price.service.TPhoneService
import soldelia.price.util.TUtil
import soldelia.price.util.AppLog
import soldelia.price.util.AppUtils
import soldelia.price.util.CrashLogger
import soldelia.price.app.house.list.HouseFilterRepository
import soldelia.price.dto.HouseListFragment
import soldelia.price.app.house.list.HouseSearchFilterFragment
import soldelia.price.app.house.list.HouseSearchSuggestionFragment
import soldelia.price.app.house.list.HouseSortingFragment
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import soldelia.price.util.Navigator
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import com.jakewharton.rxbinding2.view.RxView

class HouseListActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    @field:Named("fragment_manager")
    lateinit var fm: FragmentManager

    @Inject
    @field:Named("activity_bundle_query")
    lateinit var initQuery: String

    @Inject
    @field:Named("activity_bundle_aoc")
    lateinit var initAoc: String

    @Inject
    @field:Named("activity_bundle_ros")
    lateinit var initRos: String

    @Inject
    lateinit var navigator: Navigator

    private var viewModel: HouseListActivityViewModel? = null

    /**
     * Mirrors etSearch focus and is written only by the focusChanges subscriber; back handling and
     * the text-change mapping read it to decide which fragments to show.
     */
    private var searchFocused = false

    /**
     * Each view is looked up on first use, so it must not be touched before setContentView; the !!
     * throws if the layout lacks the id.
     */
    private val etSearch by lazy { findViewById<EditText>(R.id.etSearch)!! }
    private val tvTotalResults by lazy { findViewById<TextView>(R.id.tvTotalResults)!! }
    private val btnSorting by lazy { findViewById<TextView>(R.id.btnSorting)!! }
    private val btnClearSearch by lazy { findViewById<View>(R.id.btnClearSearch)!! }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar)!! }

    /**
     * While the field has focus, back only clears that focus, and the focus subscriber then pops
     * any suggestion list; an unfocused back leaves the screen with a fade.
     */
    override fun onBackPressed() {
        if (searchFocused) {
            etSearch.clearFocus()
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory).get(HouseListActivityViewModel::class.java)
        // These observers are registered before setContentView, which is fine because LiveData
        // delivers values only once the activity is started, after the layout and lazy views
        // exist.
        viewModel?.apply {
            val lifecycleOwner = this@HouseListActivity
            searchTrigger.observe(lifecycleOwner, Observer {
                if (it != null) {
                    etSearch.clearFocus()

                    // The suggestion list is pushed on top of the filter panel, so it is popped
                    // first, which lets the next lookup see the panel.
                    val suggestionFragment = fm.findFragmentById(R.id.filterContent)
                    if (suggestionFragment is HouseSearchSuggestionFragment) {
                        fm.popBackStackImmediate()
                    }

                    val filterFragment = fm.findFragmentById(R.id.filterContent)
                    if (filterFragment is HouseSearchFilterFragment) {
                        // The panel added at startup has no back-stack entry, so a failed pop
                        // falls back to removing it directly.
                        if (!fm.popBackStackImmediate()) {
                            fm.beginTransaction().remove(filterFragment).commit()
                        }
                    }

                    if (fm.findFragmentById(R.id.content) == null) {
                        fm.beginTransaction().add(R.id.content, HouseListFragment()).commit()
                    }
                }
            })

            count.observe(lifecycleOwner, Observer {
                if (it != null) {
                    tvTotalResults.text = "共有 $it 個結果"
                }
            })

            optionLabel.observe(lifecycleOwner, Observer {
                if (it != null) {
                    btnSorting.text = AppUtils.formatSortLabel(it)
                }
            })

            keyword.observe(lifecycleOwner, Observer {
                if (it != null) {
                    etSearch.setText(it)
                    etSearch.clearFocus()
                    TUtil.hideKeyboard(this@HouseListActivity, etSearch)
                }
            })
        }

        setContentView(R.layout.activity_house_list)

        toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        // throttleFirst drops further clicks for one second after the first, so quick double taps
        // open only one sorting dialog.
        RxView.clicks(btnSorting)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(
                {
                    val dialogFragment = HouseSortingFragment()
                    dialogFragment.show(fm, "HouseSortingFragment")
                },
                {
                    CrashLogger.logError(it)
                }
            )

        RxTextView.editorActionEvents(etSearch)
            .subscribe(
                { event ->
                    if (event.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                        etSearch.clearFocus()
                        TUtil.hideKeyboard(this@HouseListActivity, etSearch)
                        viewModel?.run {
                            TSearchSuggestionItem().apply { fullName = etSearch.text.toString() }
                                .also { repository.addSearchItem(it) }
                        }
                    }
                },
                NoOpConsumer
            )

        RxView.focusChanges(etSearch)
            .subscribe { hasFocus ->
                AppLog.debug("HouseListActivity", "focused = $hasFocus")
                searchFocused = hasFocus

                btnClearSearch.visibility = if (searchFocused && !TextUtils.isEmpty(etSearch.text)) View.VISIBLE else View.GONE

                // Gaining focus opens the filter panel on the back stack unless it is already on
                // top; losing focus pops only the suggestion list and leaves the panel in place.
                if (searchFocused) {
                    val suggestionFragment = fm.findFragmentById(R.id.filterContent)
                    if (suggestionFragment !is HouseSearchFilterFragment) {
                        AppLog.debug("HouseListActivity", "add HouseSearchFilterFragment")
                        fm.beginTransaction().add(R.id.filterContent, HouseSearchFilterFragment()).addToBackStack(null).commit()
                    }
                } else {
                    val suggestionFragment = fm.findFragmentById(R.id.filterContent)
                    if (suggestionFragment is HouseSearchSuggestionFragment) {
                        fm.popBackStackImmediate()
                    }
                }
            }

        RxTextView.textChangeEvents(etSearch)
            .map {
                val text = it.text().toString()
                AppLog.debug("HouseListActivity", "focused = $searchFocused, text = $text")
                btnClearSearch.visibility = if (searchFocused && !TextUtils.isEmpty(text)) View.VISIBLE else View.GONE

                // Suggestions appear only for non-empty text in a focused field. For example,
                // tapping the clear button empties the text, which pops the list and shows the
                // filter panel again.
                if (!TextUtils.isEmpty(text) && searchFocused) {
                    val suggestionFragment = fm.findFragmentById(R.id.filterContent)
                    if (suggestionFragment !is HouseSearchSuggestionFragment) {
                        fm.beginTransaction().add(R.id.filterContent, HouseSearchSuggestionFragment()).addToBackStack(null).commit()
                    }
                } else {
                    val suggestionFragment = fm.findFragmentById(R.id.filterContent)
                    if (suggestionFragment is HouseSearchSuggestionFragment) {
                        fm.popBackStackImmediate()
                    }
                }

                return@map text
            }
            .debounce(250, TimeUnit.MILLISECONDS)
            .subscribe(
                {
                    viewModel?.apply {
                        with(repository) {
                            // Every settled text, empty included, reaches queryRelay, but an
                            // autocomplete request goes out only for non-empty text.
                            queryRelay.accept(it)

                            if (!TextUtils.isEmpty(it)) {
                                // The Volley future serves as both success and error listener.
                                // fromFuture blocks on an io thread until it completes, and the
                                // mapped result is delivered on the main thread.
                                val future = RequestFuture.newFuture<ListHouseAutoCompleteWrapper>()
                                TPhoneService.getService(this, TPhoneService.UrlType.PROPERTY)
                                    .requestAutoComplete(future, future, it, "", "")

                                Observable.fromFuture(future)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map(HouseFilterRepository.ResponseMapper)
                                    .subscribe(HouseFilterRepository.ResultSubscriber(this), HouseFilterRepository.ErrorSubscriber)
                            }
                        }
                    }
                },
                FailureConsumer
            )

        RxView.clicks(btnClearSearch)
            .subscribe { etSearch.setText("") }

        // Filling in the initial query fires a text change. The field is not focused then, so no
        // suggestion list opens, but the query still reaches the relay after the debounce.
        if (!TextUtils.isEmpty(initQuery)) {
            etSearch.setText(initQuery)
        }

        // The joined string is empty only when all three startup values are empty; in that case
        // the filter panel opens without a back-stack entry. Otherwise the list shows at once, for
        // example when only initAoc is "x".
        if (TextUtils.isEmpty("$initQuery$initAoc$initRos")) {
            if (fm.findFragmentById(R.id.filterContent) == null) {
                fm.beginTransaction().add(R.id.filterContent, HouseSearchFilterFragment()).commit()
            }
        } else {
            if (fm.findFragmentById(R.id.content) == null) {
                fm.beginTransaction().add(R.id.content, HouseListFragment()).commit()
            }
        }
    }

    companion object
}
