package soldelia.price.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import soldelia.price.ui.InAppBrowserActivity
import soldelia.price.util.DialogHelper

/**
 * Opens the app's screens and dialogs for the pages that ask for them (an order result, a web
 * page, a section of the main screen, login, the car/house creation forms, a chat) and shows the
 * app's message dialogs. One instance is shared through the app component. Screens of other areas
 * are reached by class name, so this class does not depend on them being built.
 */
class AppNavigator {

    /** The e-commerce order result (order detail) for [orderId], paid with [paymentMethod]. */
    fun navigateToOrderResult(activity: Activity, orderId: String, paymentMethod: String, sessionHash: String) {
        val intent = Intent().setClassName(activity, ORDER_DETAIL_ACTIVITY)
        intent.putExtra("extra_order_id", orderId)
        intent.putExtra("extra_payment_method", paymentMethod)
        intent.putExtra("extra_session_hash", sessionHash)
        activity.startActivity(intent)
    }

    /** A web page in the in-app browser. */
    fun openUrl(activity: Activity, url: String) {
        val intent = Intent(activity, InAppBrowserActivity::class.java)
        intent.putExtra("extra_url", url)
        activity.startActivity(intent)
    }

    /**
     * A section of the main screen by its code (e.g. "TRA" for the second-hand trade home): the main
     * screen (brought to the front, or started) shows it.
     */
    fun openSection(activity: Activity?, from: Fragment?, args: Bundle?, section: String) {
        if (activity == null) return
        val intent = Intent().setClassName(activity, MAIN_ACTIVITY)
        intent.putExtra(EXTRA_SECTION, section)
        if (args != null) intent.putExtras(args)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }

    /**
     * Goes to [destination]: a web address opens in the in-app browser, a section code opens that
     * section of the main screen.
     */
    fun navigate(activity: Activity, destination: String, args: Bundle? = null) {
        if (destination.startsWith("http://") || destination.startsWith("https://")) {
            openUrl(activity, destination)
        } else {
            openSection(activity, null, args, destination)
        }
    }

    /** The login / register dialog. */
    fun openLogin(activity: Activity, from: Fragment? = null, args: Bundle? = null) {
        if (activity !is FragmentActivity) return
        val fragment = LoReContainer.newInstance(LoReContainer.LoReType.MAIN_PAGE, args ?: Bundle())
        fragment.show(activity.supportFragmentManager, LoReContainer::class.java.name)
    }

    /** The car listing creation form. */
    fun openCarCreate(activity: Activity, carId: String? = null, args: Bundle? = null) {
        openCreateForm(activity, carId, args, "CAR")
    }

    /**
     * The listing creation form of [type] ("CAR" for cars, anything else for properties), for a new
     * listing or for editing [itemId].
     */
    fun openCreateForm(
        activity: Activity,
        itemId: String? = null,
        args: Bundle? = null,
        type: String = "",
        formId: String? = null,
        pageId: String? = null,
        status: String? = null,
        source: String? = null,
        title: String? = null,
        isEdit: Boolean = false,
        isRepost: Boolean = false,
        extra: Bundle? = null
    ) {
        val target = if ("CAR".equals(type, ignoreCase = true)) CAR_CREATION_ACTIVITY else HOUSE_CREATION_ACTIVITY
        val intent = Intent().setClassName(activity, target)
        if (args != null) intent.putExtras(args)
        if (extra != null) intent.putExtras(extra)
        intent.putExtra("extra_item_id", itemId)
        intent.putExtra("extra_type", type)
        intent.putExtra("extra_form_id", formId)
        intent.putExtra("extra_page_id", pageId)
        intent.putExtra("extra_status", status)
        intent.putExtra("extra_source", source)
        intent.putExtra("extra_title", title)
        intent.putExtra("extra_is_edit", isEdit)
        intent.putExtra("extra_is_repost", isRepost)
        activity.startActivity(intent)
    }

    /**
     * A chat with [user] about item [itemId] of [section] (e.g. "TRA"); [withOffer] opens it on the
     * offer form.
     */
    fun startChat(
        activity: Activity,
        roomId: String? = null,
        user: Parcelable? = null,
        section: String = "",
        itemId: String? = null,
        withOffer: Boolean = false,
        productName: String? = null,
        message: String? = null,
        source: String? = null,
        fromPush: Boolean = false,
        clearTop: Boolean = false,
        args: Bundle? = null
    ) {
        val intent = Intent(activity, soldelia.price.app.messenger.MessengerActivity::class.java)
        if (args != null) intent.putExtras(args)
        intent.putExtra("extra_room_id", roomId)
        intent.putExtra("extra_user", user)
        intent.putExtra("extra_section", section)
        intent.putExtra("extra_item_id", itemId)
        intent.putExtra("extra_direct_offer", withOffer)
        intent.putExtra("extra_product_name", productName)
        intent.putExtra("extra_message", message)
        intent.putExtra("extra_source", source)
        intent.putExtra("extra_from_push", fromPush)
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    /**
     * A chat with [user] about item [itemId] of [section], as [startChat] opens it; [state] (a
     * ChatState) says what the enquiry is about and goes along as the extra "extra_chat_state".
     */
    fun openChat(
        activity: Activity, roomId: String?, user: Parcelable?, section: String, itemId: String?,
        productName: String?, message: String?, source: String?, title: String?,
        fromPush: Boolean, clearTop: Boolean, state: java.io.Serializable?
    ) {
        val args = Bundle()
        args.putSerializable("extra_chat_state", state)
        if (title != null) args.putString("extra_title", title)
        startChat(activity, roomId, user, section, itemId, false, productName, message, source, fromPush, clearTop, args)
    }

    /**
     * A dialog with an optional picture, [title], [message] and up to three buttons; [callback] hears
     * whether it was confirmed or cancelled. With [blockBackPress] back and outside taps do not close it. Empty
     * button texts leave that button out.
     */
    fun showAlertDialog(
        activity: Activity,
        title: String?,
        message: String?,
        imageResId: Int = 0,
        positiveText: String? = null,
        blockBackPress: Boolean = false,
        negativeText: String? = "",
        neutralText: String? = "",
        data: Bundle? = null,
        callback: DialogHelper.Callback? = null
    ): AlertDialog? {
        if (activity.isFinishing) return null
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_app_message, null)
        val image = view.findViewById<ImageView>(R.id.dialog_image)!!
        if (imageResId != 0) image.setImageResource(imageResId) else image.visibility = android.view.View.GONE
        val titleView = view.findViewById<TextView>(R.id.dialog_title)!!
        if (title.isNullOrEmpty()) titleView.visibility = android.view.View.GONE else titleView.text = title
        val messageView = view.findViewById<TextView>(R.id.dialog_message)!!
        messageView.text = message ?: ""
        val builder = AlertDialog.Builder(activity).setView(view).setCancelable(!blockBackPress)
        builder.setPositiveButton(if (positiveText.isNullOrEmpty()) activity.getString(R.string.pr_general_confirm) else positiveText) { _, _ ->
            callback?.onConfirm()
        }
        if (!negativeText.isNullOrEmpty()) builder.setNegativeButton(negativeText) { _, _ -> callback?.onCancel() }
        if (!neutralText.isNullOrEmpty()) builder.setNeutralButton(neutralText) { _, _ -> callback?.onCancel() }
        builder.setOnCancelListener { callback?.onCancel() }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(!blockBackPress)
        dialog.show()
        return dialog
    }

    /** A message dialog with one button, closed by that button. */
    fun showMessageDialog(
        activity: Activity,
        title: String?,
        message: String?,
        imageResId: Int = 0,
        buttonText: String? = null,
        blockBackPress: Boolean = false
    ): AlertDialog? = showAlertDialog(activity, title, message, imageResId, buttonText, blockBackPress)

    companion object {
        /** Extra of the main screen's intent that names the section to show. */
        const val EXTRA_SECTION = "extra_section"

        private const val MAIN_ACTIVITY = "soldelia.price.app.MainActivity"
        private const val ORDER_DETAIL_ACTIVITY = "soldelia.price.app.ecommerce.manage.EcOrderDetailActivity"
        private val CAR_CREATION_ACTIVITY = soldelia.price.app.car.creation.CarCreationActivity::class.java.name
        private val HOUSE_CREATION_ACTIVITY = soldelia.price.app.house.creation.HouseCreationActivity::class.java.name
        private const val PRODUCT_DETAIL_FRAGMENT = "soldelia.price.app.ProductDetailPagerFragment"
        private const val REFERRAL_BUY_FRAGMENT = "soldelia.price.app.ReferralBuyMainFragment"

        /**
         * The product detail page for [product] (a TProduct), else for [productId], as
         * ProductDetailPagerFragment.newInstanceByProduct/newInstanceByProductId make it.
         */
        @JvmStatic
        fun productDetail(product: java.io.Serializable?, productId: String?): Fragment {
            val fragment = Class.forName(PRODUCT_DETAIL_FRAGMENT).newInstance() as Fragment
            val args = Bundle()
            if (product != null) args.putSerializable("ARGS_PRODUCT", product) else args.putString("ARGS_PRODUCT_ID", productId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Shows the referral-buy dialog (ReferralBuyMainFragment.newInstance) for [product] (a TProduct)
         * and [quotation] (a TQuotation), entered from [entryPoint] (a ReferralBuyMainFragment.EntryPoint name).
         */
        @JvmStatic
        fun openReferralBuy(activity: FragmentActivity, product: Any, quotation: Any, screenName: String?, entryPoint: String) {
            val type = Class.forName(REFERRAL_BUY_FRAGMENT)
            val dialog = type.getMethod("newInstance", product.javaClass, quotation.javaClass, String::class.java)
                .invoke(null, product, quotation, screenName) as DialogFragment
            val entryType = Class.forName("$REFERRAL_BUY_FRAGMENT\$EntryPoint")
            type.getField("entryPoint").set(dialog, entryType.enumConstants.first { (it as Enum<*>).name == entryPoint })
            dialog.show(activity.supportFragmentManager, "ReferralBuyFragment")
        }

        // Java callers use these forms of the calls with default arguments: the last int says which
        // of the optional arguments were left out (bit n = argument n after the navigator), as in
        // the methods Kotlin generates for default arguments.

        @JvmStatic
        fun `navigate$default`(navigator: AppNavigator, activity: Activity, destination: String, args: Bundle?, mask: Int) {
            navigator.navigate(activity, destination, if (mask and 4 != 0) null else args)
        }

        @JvmStatic
        fun openLogin(navigator: AppNavigator, activity: Activity, from: Fragment?, args: Bundle?, mask: Int) {
            navigator.openLogin(activity, if (mask and 2 != 0) null else from, if (mask and 4 != 0) null else args)
        }

        @JvmStatic
        fun openCarCreate(navigator: AppNavigator, activity: Activity, carId: String?, args: Bundle?, mask: Int) {
            navigator.openCarCreate(activity, if (mask and 2 != 0) null else carId, if (mask and 4 != 0) null else args)
        }

        @JvmStatic
        fun openCreateForm(
            navigator: AppNavigator, activity: Activity, itemId: String?, args: Bundle?, type: String?,
            formId: String?, pageId: String?, status: String?, source: String?, title: String?,
            isEdit: Boolean, isRepost: Boolean, extra: Bundle?, mask: Int
        ) {
            navigator.openCreateForm(activity, itemId, args, type ?: "", formId, pageId, status, source, title, isEdit, isRepost, extra)
        }

        @JvmStatic
        fun startChat(
            navigator: Any?, activity: Context, roomId: String?, user: Parcelable?, section: String?,
            itemId: String?, withOffer: Boolean, productName: String?, message: String?, source: String?,
            fromPush: Boolean, clearTop: Boolean, args: Bundle?, mask: Int
        ) {
            val nav = navigator as? AppNavigator ?: AppNavigator()
            val act = activity as? Activity ?: return
            nav.startChat(act, roomId, user, section ?: "", itemId, withOffer, productName, message, source, fromPush, clearTop, args)
        }
    }
}
