/*
 * Runs a car search screen in which an EditText in the toolbar decides which fragment sits in the
 * filterContent container, and typed text is sent to the view model's search repository while the
 * content container shows the car list. Focusing the field adds a suggestion fragment, and
 * non-empty text while focused stacks a filter fragment on top of it. Losing focus or emptying the
 * text pops that filter fragment again. View model LiveData and an EventBus SearchFocusEvent push
 * state back into the field. The focused flag, written by the focus stream, is read by the back
 * handling and the text stream, and all RxJava subscriptions share one CompositeDisposable that is
 * disposed in onDestroy.
 */
package soldelia.price.app.car.list

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.tencent.mm.sdk.platformtools.Log
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import soldelia.price.app.BaseDaggerActivity
import soldelia.price.app.R
import soldelia.price.app.filter.CarFilterFragment
import soldelia.price.dto.TSearchSuggestionItem
import soldelia.price.util.SearchFocusEvent
import soldelia.price.util.Utils
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import de.greenrobot.event.EventBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

class CarListActivity : BaseDaggerActivity() {

    /**
     * Mirrors the search field's focus as reported by the focus-change stream; while true, back
     * and toolbar navigation only clear focus instead of leaving.
     */
    var focused = false
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * When true, the screen starts with the suggestion fragment instead of the list, even if query
     * values are present.
     */
    @Inject
    @field:Named("activity_bundle_to_search")
    @JvmField
    var toSearch = false

    @Inject
    @field:Named("fragment_manager")
    lateinit var fm: FragmentManager
    /**
     * initQuery prefills the field; together with initPtype and sectionId it decides which
     * fragment is shown first.
     */
    @Inject
    @field:Named("activity_bundle_query")
    lateinit var initQuery: String
    @Inject
    @field:Named("activity_bundle_ptype")
    lateinit var initPtype: String
    @Inject
    @field:Named("activity_bundle_section_id")
    lateinit var sectionId: String

    var viewModel : CarListViewModel? = null

    val disposables = CompositeDisposable()

    /**
     * Each access looks the view up again, and the !! makes it throw before setContentView has
     * run.
     */
    val etSearch: EditText get() = findViewById<EditText>(R.id.etSearch)!!
    val btnClearSearch: ImageView get() = findViewById<ImageView>(R.id.btnClearSearch)!!
    val toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(this, this.viewModelFactory).get(CarListViewModel::class.java)

        if (viewModel != null) {

            // Any non-null value switches to the list. The filter fragment is popped first because
            // it was pushed above the suggestion fragment, so only after that pop does the next
            // lookup see CarSearchFilterFragment. CarListFragment is then added only if the
            // content container is empty.
            viewModel!!.showCarList?.observe(this, Observer { o ->
                if (o as Boolean? != null) {
                    etSearch.clearFocus()
                    run {
                        if (fm.findFragmentById(R.id.filterContent) is CarFilterFragment) {
                            fm.popBackStackImmediate()
                        }
                        val filterSearchFragment = fm.findFragmentById(R.id.filterContent)
                        // popBackStackImmediate returns false when there is nothing to pop, for
                        // example when the suggestion fragment was added at startup without a back
                        // stack entry, so it is removed directly.
                        if (filterSearchFragment != null && filterSearchFragment is CarSearchFilterFragment && !fm.popBackStackImmediate()) {
                            val transaction = fm.beginTransaction()
                            transaction.remove(filterSearchFragment)
                            transaction.commit()
                        }

                        val contentFragment = fm.findFragmentById(R.id.content)
                        if (contentFragment == null) {
                            val transaction = fm.beginTransaction()
                            transaction.add(R.id.content, CarListFragment())
                            transaction.commit()
                        }
                    }
                }
            })

            viewModel!!.searchText?.observe(this, Observer { o ->

                if (o != null) {
                    // Setting the text also passes through the after-text-change stream, so a
                    // search for it is issued after the debounce.
                    etSearch.setText(o as String?)
                    etSearch.clearFocus()

                    Utils.hideKeyboard(this@CarListActivity, etSearch)
                }
            })

        }

        setContentView(R.layout.activity_car_list)
        toolbar.setNavigationOnClickListener {

            if (focused) {
                etSearch!!.clearFocus()
                return@setNavigationOnClickListener
            }

            onBackPressed()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        }

        // On the search action, a suggestion built only from the typed text is selected; any error
        // in this stream is dropped by ErrorIgnorer.
        disposables.add(RxTextView.editorActionEvents(etSearch).subscribe({
            val action = (it as TextViewEditorActionEvent).actionId()
            when (action) {
                // search key on the keyboard
                3 -> {

                    etSearch.clearFocus()
                    Utils.hideKeyboard(this@CarListActivity, etSearch)

                    if (viewModel != null) {
                        viewModel!!.searchRepository.selectSuggestion(TSearchSuggestionItem().apply {
                            fullName = etSearch.text.toString()
                        })
                    }
                }
            }
        }, ErrorIgnorer, Functions.EMPTY_ACTION, Functions.emptyConsumer()))

        // Example: focusing an empty field keeps the clear button hidden and pushes
        // CarSearchFilterFragment unless it is already on top. Losing focus pops only a
        // CarFilterFragment, so the suggestion fragment stays.
        disposables.add(RxView.focusChanges(etSearch).subscribe({
            Log.d("CarListActivity", "focused = $it")
            focused = it as Boolean

            btnClearSearch.visibility = if (focused && !TextUtils.isEmpty(etSearch.text)) View.VISIBLE else View.GONE

            if (focused) {
                val filterSearchFragment = fm.findFragmentById(R.id.filterContent)
                if (filterSearchFragment is CarSearchFilterFragment == false) {
                    Log.d("CarListActivity", "add CarSearchFilterFragment")

                    fm.beginTransaction().apply {
                        add(R.id.filterContent, CarSearchFilterFragment())
                        addToBackStack(null)
                        commit()
                    }
                }
            } else {
                val filterFragment = fm.findFragmentById(R.id.filterContent)
                if (filterFragment  is CarFilterFragment) {
                    fm.popBackStackImmediate()
                }
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))

        Objects.requireNonNull(etSearch, "view == null")
        // The map runs on every edit to update the clear button and the filter fragment, and
        // passes only the string on. Example: typing "a" while focused pushes CarFilterFragment,
        // and deleting back to empty pops it. Because of debounce, typing "bmw" quickly yields one
        // search("bmw") call after 250 ms of quiet, delivered on RxJava's computation scheduler
        // rather than the main thread.
        disposables.add(RxTextView.afterTextChangeEvents(etSearch)
                .map {
                    val str = (it as TextViewAfterTextChangeEvent).editable().toString()
                    Log.d("CarListActivity", "focused = $focused, text = $str")

                    btnClearSearch.visibility = if (focused && !TextUtils.isEmpty(str)) View.VISIBLE else View.GONE

                    if (focused && !TextUtils.isEmpty(str)) {
                        val filterFragment = fm.findFragmentById(R.id.filterContent)
                        if (filterFragment is CarFilterFragment == false) {
                            fm.beginTransaction().apply {
                                add(R.id.filterContent, CarFilterFragment())
                                addToBackStack(null)
                                commit()
                            }
                        }
                    } else {
                        val filterFragment = fm.findFragmentById(R.id.filterContent)
                        if (filterFragment is CarFilterFragment) {
                            fm.popBackStackImmediate()
                        }
                    }

                    str
                }
                .debounce(250L, TimeUnit.MILLISECONDS)
                .subscribe({
                    if (viewModel != null) {
                        viewModel!!.searchRepository.search(it as String)
                    }
                }, ErrorLogger, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        )

        // Clear search text
        disposables.add(RxView.clicks(btnClearSearch)
            .subscribe({
                // The empty text runs through the text stream, which hides the button and pops any
                // filter fragment.
                etSearch.setText("")
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        )

        if (!TextUtils.isEmpty(initQuery)) {
            // This edit also goes through the text stream, so the initial query is searched after
            // the debounce.
            etSearch.setText(initQuery)
        }

        // Example: toSearch false with initQuery "", initPtype "" and sectionId "5" concatenates
        // to "5", so the list is shown. With all three empty, the suggestion fragment is shown
        // instead. Each branch adds nothing if its container already holds a fragment.
        if (!toSearch && !TextUtils.isEmpty(initQuery + initPtype + sectionId)) {
            if (fm.findFragmentById(R.id.content) == null) {
                fm.beginTransaction().apply {
                    add(R.id.content, CarListFragment())
                    commit()
                }
            }
        } else {
            if (fm.findFragmentById(R.id.filterContent) == null) {
                fm.beginTransaction().apply {
                    // This is added without a back stack entry, which is why the showCarList
                    // observer may have to remove it explicitly.
                    add(R.id.filterContent, CarSearchFilterFragment())
                    commit()
                }
            }
        }
    }

    /**
     * Used for the editor-action stream, so failures there are silently discarded.
     */
    object ErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable) {}
    }

    /**
     * Used for the search stream, where failures are only printed.
     */
    object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing ends the view-bound subscriptions, so no callbacks reach this activity after
        // it is destroyed.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * EventBus calls this on the main thread. Clearing the text and requesting focus run through
     * the text and focus streams, which bring the suggestion fragment back.
     */
    fun onEventMainThread(event: SearchFocusEvent) {

        etSearch!!.setText("")
        etSearch!!.requestFocus()
        // show the soft keyboard
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                2, 1)

    }

    override fun onStart() {
        super.onStart()

        // onCreate has already registered before the first onStart, so the check keeps register
        // from being called twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()

        // This undoes the EventBus registration made in onCreate or onStart, so the calls must stay paired.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onBackPressed() {

        // With the field focused, the first back press only clears focus, which pops any filter
        // fragment through the focus stream. The next press leaves with the fade transition.
        if (focused) {
            etSearch.clearFocus()
            return
        }

        super.onBackPressed()
        this@CarListActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
