package soldelia.price.view

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout

import soldelia.price.app.PriceAttrs
import soldelia.price.util.AppHelper
import soldelia.price.util.AppConfigHolder
import soldelia.price.util.AppUtils
import soldelia.price.util.MathUtils

import soldelia.price.app.R
import soldelia.price.dto.TheClubItem
import soldelia.price.ui.PriceView

class TheClubPriceView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val DEFAULT_BIG_TEXT_SIZE : Float by lazy { AppHelper.dpToPx(context, 14) }
    private val DEFAULT_SMALL_TEXT_SIZE : Float by lazy { AppHelper.dpToPx(context, 12) }
    private val DEFAULT_ICON_SIZE : Float by lazy { AppHelper.dpToPx(context, 12) }

    /**
     * showBoth, showIcon and gridCell are read only when clubItem is assigned; change them before
     * assigning it, or assign the item again.
     */
    var showBoth = false
    var showIcon = true
    var gridCell = false
    var clubItem: TheClubItem? = null
        set(theClubItem) {
            // A null item is ignored, so the previous item and the current views stay as they
            // were.
            if (theClubItem == null) return
            field = theClubItem
            field?.let {
                // iconPath is taken from the app config only while it is empty; later items reuse
                // the first value found.
                if (TextUtils.isEmpty(iconPath) && context != null) {
                    iconPath = AppConfigHolder.getAppConfig(context)?.affilicateConfig?.iconPath
                }
                if (!TextUtils.isEmpty(field?.extra1)) {
                    loCredit1.visibility = View.VISIBLE
                    lblPlus.visibility = View.VISIBLE
                    pvClubMoney.visibility = View.VISIBLE
                    // The icon is also gated by showIcon, which is read from the layout
                    // attributes.
                    imgHong.visibility = if (showIcon) View.VISIBLE else View.GONE
                    tvClubCredit1.text = AppUtils.formatNumber(MathUtils.parseNumber(field?.extra1))
                    pvClubMoney.price = AppUtils.formatNumber(MathUtils.parseNumber(field?.price))
                    loadIcon(imgClubCredit1, iconPath)

                    // In a grid cell the first credit starts on a new flex line
                    val params = loCredit1.layoutParams as FlexboxLayout.LayoutParams
                    params.isWrapBefore = gridCell
                    loCredit1.layoutParams = params
                } else {
                    loCredit1.visibility = View.GONE
                    lblPlus.visibility = View.GONE
                    pvClubMoney.visibility = View.GONE
                    imgHong.visibility = View.GONE
                }

                // The second credit shows when extra2 is set and either extra1 is empty or
                // showBoth is on. For example, with extra1 "100", extra2 "50" and showBoth off,
                // only the first credit shows.
                if (!TextUtils.isEmpty(field?.extra2) && (TextUtils.isEmpty(field?.extra1)  || showBoth)) {
                    loCredit2.visibility = View.VISIBLE
                    tvClubCredit2.text = AppUtils.formatNumber(MathUtils.parseNumber(field?.extra2))
                    loadIcon(imgClubCredit2, iconPath)
                } else {
                    loCredit2.visibility = View.GONE
                }

                // The "or" label appears only when both credits are visible side by side.
                if (!TextUtils.isEmpty(field?.extra1) && !TextUtils.isEmpty(field?.extra2) && showBoth) {
                    lblOr.visibility = View.VISIBLE
                } else {
                    lblOr.visibility = View.GONE
                }
            }
        }
    var iconPath : String? = null

    private val loCredit1: View get() = findViewById<View>(R.id.loCredit1)!!
    private val loCredit2: View get() = findViewById<View>(R.id.loCredit2)!!
    private val lblPlus: TextView get() = findViewById<TextView>(R.id.lblPlus)!!
    private val lblOr: TextView get() = findViewById<TextView>(R.id.lblOr)!!
    private val pvClubMoney: PriceView get() = findViewById<PriceView>(R.id.pvClubMoney)!!
    private val imgHong: ImageView get() = findViewById<ImageView>(R.id.imgHong)!!
    private val tvClubCredit1: TextView get() = findViewById<TextView>(R.id.tvClubCredit1)!!
    private val tvClubCredit2: TextView get() = findViewById<TextView>(R.id.tvClubCredit2)!!
    private val imgClubCredit1: ImageView get() = findViewById<ImageView>(R.id.imgClubCredit1)!!
    private val imgClubCredit2: ImageView get() = findViewById<ImageView>(R.id.imgClubCredit2)!!

    private var bigTextSize   = 0f
    private var smallTextSize = 0f
    private var iconSize      = 0f

    init {
        View.inflate(context, R.layout.view_the_club_price, this)
        // The embedded price view reads the same XML attributes as this view.
        pvClubMoney.setAttrs(attrs)

        var typedArray: TypedArray? = null

        try {
            typedArray = context.obtainStyledAttributes(attrs, PriceAttrs.theClubPriceView)

            if (typedArray != null) {
                // Indices into the styleable's attribute array
                bigTextSize = typedArray.getDimensionPixelSize(5, DEFAULT_BIG_TEXT_SIZE.toInt()).toFloat()
                smallTextSize = typedArray.getDimensionPixelSize(2, DEFAULT_SMALL_TEXT_SIZE.toInt()).toFloat()
                iconSize  = typedArray.getDimensionPixelSize(0, DEFAULT_ICON_SIZE.toInt()).toFloat()
                showIcon  = typedArray.getBoolean(4, true)
                showBoth = typedArray.getBoolean(3, false)
                gridCell = typedArray.getBoolean(1, false)
            }
        } finally {
            // The recycle call is in finally, so the TypedArray is returned even if reading an
            // attribute throws.
            typedArray?.recycle()
        }
        // The sizes were read as pixel values, so they are applied in px rather than sp.
        tvClubCredit1.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize)
        tvClubCredit2.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize)
        lblPlus.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
        lblOr.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
        // The params are assigned back so the view picks up the new size.
        imgHong.layoutParams = imgHong.layoutParams.also {
            it.width = iconSize.toInt()
            it.height = iconSize.toInt()
        }
        // Icons without layout params keep their layout size.
        imgClubCredit1.layoutParams?.also {
            it.width = iconSize.toInt()
            it.height = iconSize.toInt()
            imgClubCredit1.layoutParams = it
        }
        imgClubCredit2.layoutParams?.also {
            it.width = iconSize.toInt()
            it.height = iconSize.toInt()
            imgClubCredit2.layoutParams = it
        }
    }

    fun loadIcon(imageView: ImageView, src: String?) {
        if (!TextUtils.isEmpty(src)) {
            Glide.with(imageView.context).load(src).into(imageView)
        } else {
            // This clears any earlier image, so a reused view shows no stale icon when there is no
            // path.
            imageView.setImageBitmap(null)
        }
    }
}
