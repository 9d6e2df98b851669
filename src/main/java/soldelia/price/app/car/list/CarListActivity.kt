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
import kotlinx.android.synthetic.main.activity_car_list.*
import soldelia.price.app.BaseDaggerActivity
import soldelia.price.app.R
import soldelia.price.app.filter.CarFilterFragment
import soldelia.price.dto.TSearchSuggestionItem
import soldelia.price.util.SearchFocusEvent
import soldelia.price.util.Utils
import o0.b.x.e
import t.q.b.d.d
import t.q.b.d.f
import v0.m.b.n
import v0.o.w
import y0.a.a.c

class CarListActivity : BaseDaggerActivity() {

    var focused = false
    @Inject
    lateinit var viewModelFactory: w.b_2
    @Inject
    @field:Named("activity_bundle_to_search")
    @JvmField
    var toSearch = false

    @Inject
    @field:Named("fragment_manager")
    lateinit var fm: n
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

    val disposables = o0.b.w.a_2()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        c.c().l(this, false, 0)
        viewModel = v0.i.b.c.O(this, this.viewModelFactory).a(CarListViewModel::class.java)

        if (viewModel != null) {

            viewModel!!.showCarList?.f(this) { o ->
                if (o as Boolean? != null) {
                    etSearch.clearFocus()
                    run {
                        if (fm.H(R.id.filterContent) is CarFilterFragment) {
                            fm.d0()
                        }
                        // filterContent is looked up again because the CarFilterFragment check
                        // above may have changed what sits there.
                        val filterSearchFragment = fm.H(R.id.filterContent)
                        if (filterSearchFragment != null && filterSearchFragment is CarSearchFilterFragment && !fm.d0()) {
                            val transaction = v0.m.b.a_2(fm)
                            transaction.l(filterSearchFragment)
                            transaction.f()
                        }

                        val contentFragment = fm.H(R.id.content)
                        // The list fragment is added only when content is empty, so repeated
                        // emissions never stack a second CarListFragment.
                        if (contentFragment == null) {
                            val transaction = v0.m.b.a_2(fm)
                            transaction.b(R.id.content, CarListFragment())
                            transaction.f()
                        }
                    }
                }
            }

            viewModel!!.searchText?.f(this) { o ->

                if (o != null) {
                    etSearch.setText(o as String?)
                    etSearch.clearFocus()

                    Utils.hideKeyboard(this@CarListActivity, etSearch)
                }
            }

        }

        setContentView(R.layout.activity_car_list)
        toolbar.setNavigationOnClickListener {

            // While the search box has focus, the back arrow only clears focus, the same as
            // onBackPressed.
            if (focused) {
                etSearch!!.clearFocus()
                return@setNavigationOnClickListener
            }

            onBackPressed()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        }

        disposables.d(t.o.b.a.a.a_2.P(etSearch).r({
            val action = (it as d).a()
            when (action) {
                // search key on the keyboard
                3 -> {

                    etSearch.clearFocus()
                    Utils.hideKeyboard(this@CarListActivity, etSearch)

                    if (viewModel != null) {
                        // The search key submits the raw typed text as a suggestion's fullName.
                        viewModel!!.searchRepository.selectSuggestion(TSearchSuggestionItem().apply {
                            fullName = etSearch.text.toString()
                        })
                    }
                }
            }
        }, ErrorIgnorer, o0.b.y.b.a_2.c, o0.b.y.b.a_2.d))

        disposables.d(t.o.b.a.a.a_2.Y(etSearch).r({
            Log.d("CarListActivity", "focused = $it")
            // The focused field is also read by the text handler and by both back paths, so it
            // must follow every focus change.
            focused = it as Boolean

            // Clear-button visibility is recomputed on focus changes and on text changes, so
            // either transition updates it.
            btnClearSearch.visibility = if (focused && !TextUtils.isEmpty(etSearch.text)) View.VISIBLE else View.GONE

            if (focused) {
                val filterSearchFragment = fm.H(R.id.filterContent)
                if (filterSearchFragment is CarSearchFilterFragment == false) {
                    Log.d("CarListActivity", "add CarSearchFilterFragment")

                    v0.m.b.a_2(fm).apply {
                        b(R.id.filterContent, CarSearchFilterFragment())
                        e(null)
                        f()
                    }
                }
            } else {
                val filterFragment = fm.H(R.id.filterContent)
                if (filterFragment  is CarFilterFragment) {
                    fm.d0()
                }
            }
        }, o0.b.y.b.a_2.e, o0.b.y.b.a_2.c, o0.b.y.b.a_2.d))

        Objects.requireNonNull(etSearch, "view == null")
        disposables.d(t.q.b.d.g(etSearch)
                .n {
                    val str = (it as f).d().toString()
                    Log.d("CarListActivity", "focused = $focused, text = $str")

                    btnClearSearch.visibility = if (focused && !TextUtils.isEmpty(str)) View.VISIBLE else View.GONE

                    // Typing while focused swaps in CarFilterFragment. Empty text or losing focus
                    // takes it back off.
                    if (focused && !TextUtils.isEmpty(str)) {
                        val filterFragment = fm.H(R.id.filterContent)
                        if (filterFragment is CarFilterFragment == false) {
                            v0.m.b.a_2(fm).apply {
                                b(R.id.filterContent, CarFilterFragment())
                                e(null)
                                f()
                            }
                        }
                    } else {
                        val filterFragment = fm.H(R.id.filterContent)
                        if (filterFragment is CarFilterFragment) {
                            fm.d0()
                        }
                    }

                    // The text is returned so that the next step receives it as the String that is
                    // cast on search.
                    str
                }
                .g(250L, TimeUnit.MILLISECONDS)
                .r({
                    if (viewModel != null) {
                        viewModel!!.searchRepository.search(it as String)
                    }
                }, ErrorLogger, o0.b.y.b.a_2.c, o0.b.y.b.a_2.d)
        )

        // Clear search text
        disposables.d(t.o.b.a.a.a_2.D(btnClearSearch)
            .r({
                etSearch.setText("")
            }, o0.b.y.b.a_2.e, o0.b.y.b.a_2.c, o0.b.y.b.a_2.d)
        )

        if (!TextUtils.isEmpty(initQuery)) {
            etSearch.setText(initQuery)
        }

        // The three values are concatenated, so this counts as empty only when all three are
        // empty. With an initial query of "", a ptype of "" and a section id of "5", the result is
        // "5", which is not empty, so the list opens directly unless toSearch is set.
        if (!toSearch && !TextUtils.isEmpty(initQuery + initPtype + sectionId)) {
            // The same check keeps a second CarListFragment or CarSearchFilterFragment from being
            // added when the activity is recreated.
            if (fm.H(R.id.content) == null) {
                v0.m.b.a_2(fm).apply {
                    b(R.id.content, CarListFragment())
                    f()
                }
            }
        } else {
            if (fm.H(R.id.filterContent) == null) {
                v0.m.b.a_2(fm).apply {
                    b(R.id.filterContent, CarSearchFilterFragment())
                    f()
                }
            }
        }
    }

    /**
     * Errors from the editor-action stream are dropped silently. ErrorLogger prints the stack
     * trace instead.
     */
    object ErrorIgnorer : e<Throwable> {
        override fun accept(t: Throwable) {}
    }

    object ErrorLogger : e<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (!disposables.b) {
            disposables.b()
        }
    }

    fun onEventMainThread(event: SearchFocusEvent) {

        etSearch!!.setText("")
        etSearch!!.requestFocus()
        // show the soft keyboard
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                2, 1)

    }

    override fun onStop() {
        super.onStop()

        // This undoes the c.c() registration made in onCreate, so the two calls must stay paired.
        if (c.c().f(this)) {
            c.c().p(this)
        }
    }

    override fun onBackPressed() {

        if (focused) {
            etSearch.clearFocus()
            return
        }

        super.onBackPressed()
        this@CarListActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
