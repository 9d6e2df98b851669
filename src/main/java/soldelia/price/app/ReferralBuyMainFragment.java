/*
 * Hosts a referral-buy flow inside a dialog, with a toolbar menu and a content area holding child
 * fragments. On activity creation it builds the toolbar and places a
 * ReferralBuyQuotationMainFragment as the base child. As the ReferralBuyCallback it lets children
 * push screens onto the child back stack, show dialogs, step back or close the dialog. The back
 * key pops that stack and rebuilds the toolbar, or falls through to the dialog's own handling once
 * only the base child is left. imReferral and entryPoint are not set by newInstance and must be
 * assigned before onActivityCreated passes them to the child.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TQuotation;
import soldelia.price.ui.TPureInAppBrowserActivity;
import soldelia.price.util.GAHelper;
import soldelia.price.util.TUtil;

import soldelia.price.app.BaseDialogFragment;
import soldelia.price.app.ReferralBuyCallback;
import soldelia.price.app.referralBuy.ReferralBuyQuotationMainFragment;
import soldelia.price.util.ReferralFragmentFactory;
import soldelia.price.util.AppConfigStore;
import soldelia.price.util.AppUtils;

public final class ReferralBuyMainFragment extends BaseDialogFragment implements ReferralBuyCallback {
    public enum IMReferral {
        NORMAL_REFERRAL,
        SIMPLE_REFERRAL
    }

    public enum EntryPoint {
        QUOTATION_LIST_BUTTON,
        QUOTATION_LIST_INFO,
        IM,
        MERCHANT_PRODUCT_LIST,
        NEARBY
    }

    private Toolbar toolbar;
    /**
     * When true, the back key is swallowed with no pop or dismiss; nothing in this class sets it.
     */
    protected boolean backBlocked = false;
    private TProduct product;
    IMReferral imReferral;
    private TQuotation quotation;
    public EntryPoint entryPoint;
    public String screenName = "";

    public static ReferralBuyMainFragment newInstance(TProduct product, TQuotation quotation, String screenName) {
        ReferralBuyMainFragment fragment = new ReferralBuyMainFragment();
        fragment.quotation = quotation;
        fragment.product = product;
        fragment.screenName = screenName;
        return fragment;
    }

    @Override
    public String getScreenName() {
        // Any non-null imReferral reports the IM label instead of the given screen name.
        if (imReferral != null) {
            return GAHelper.imLabel;
        }
        return screenName;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AnimForm;
        dialog.setOnKeyListener(keyListener);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_referral_buy_main, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupToolbar();

        // The base child is added without addToBackStack, so it can never be popped;
        // popBackStackImmediate returns false once it is the only screen.
        ReferralBuyQuotationMainFragment fragment = ReferralBuyQuotationMainFragment.newInstance(product, quotation, screenName, this, imReferral);
        fragment.entryPoint = entryPoint;
        getChildFragmentManager().beginTransaction().replace(R.id.contentLayout, fragment).commit();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        if (toolbar == null) return;
        // The menu is cleared before inflating, so calling this again after each pop rebuilds the
        // menu without duplicate items and undoes any changes children made through getToolbar.
        if (toolbar.getMenu() != null) toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.referral_buy);
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A new child fragment manager is made for the next attach: androidx's Fragment does this
        // itself right after onDetach (clearing its private field here would break that step).
    }

    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The keyboard is hidden before any menu action.
            TUtil.hideKeyboard(getActivity(), getView());

            switch (item.getItemId()) {
                case R.id.action_referral_item_6:
                    // The screen built by the factory for this quotation is pushed onto the child
                    // back stack.
                    replaceContent(ReferralFragmentFactory.create(quotation, ReferralBuyMainFragment.this));
                    break;
                case R.id.action_referral_item_1:
                    if (getActivity() == null) break;
                    TAppConfig appConfig = AppConfigStore.getAppConfig(getActivity());
                    // If the config, its web-view URLs or the user-guide URL is missing or empty,
                    // the item does nothing.
                    if (appConfig == null ||
                            appConfig.getWebViewUrl() == null ||
                            !AppUtils.isNotEmpty(appConfig.getWebViewUrl().getUserGuide()))
                        break;
                    // The language is appended with "&", so the configured guide URL is expected
                    // to already carry a query string.
                    String url = appConfig.getWebViewUrl().getUserGuide() + "&ui_lang=" + AppUtils.getLanguage(getActivity());
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TPureInAppBrowserActivity.class);
                    intent.putExtra(TPureInAppBrowserActivity.KEY_URL, url);
                    intent.putExtra(TPureInAppBrowserActivity.KEY_FLAG, true);
                    startActivity(intent);
                    break;
            }
            // False is returned even after an item is handled.
            return false;
        }
    };

    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // A repeat count of 0 skips auto-repeated presses of a held back key.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (backBlocked) {
                    return true;
                }
                else {
                    if (getChildFragmentManager().popBackStackImmediate()) {
                        setupToolbar();
                        return true;
                    }
                    else {
                        // False lets the dialog's default back handling run.
                        return false;
                    }
                }
            }
            return false;
        }
    };

    @Override
    public void addContent(Fragment fragment) {

    }

    @Override
    public void replaceContent(Fragment fragment) {
        // Nothing is committed when the fragment is not attached to an activity.
        if (getActivity() != null) {
            // Each replacement is added to the back stack, so the back key or handleBack can
            // return to the previous screen.
            getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.contentLayout, fragment).commit();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void handleBack() {
        // The toolbar is rebuilt before popping here, and the whole dialog is dismissed when
        // nothing is left to pop.
        setupToolbar();
        if (!getChildFragmentManager().popBackStackImmediate()) {
            dismiss();
        }
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void showDialog(DialogFragment dialog) {
        // Dialogs are attached to the child manager, tagged with their class name.
        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }
}
