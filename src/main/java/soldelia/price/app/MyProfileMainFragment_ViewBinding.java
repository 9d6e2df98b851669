/*
 * Attaches MyProfileMainFragment's public view fields to the views of an inflated layout.
 * ButterKnife.bind finds this class by the fragment's class name plus "_ViewBinding" and calls the
 * constructor with the fragment and its root view. Every lookup is required: a missing id, or a
 * view of the wrong type, throws IllegalStateException, and the quoted field description appears
 * in its message.
 */
package soldelia.price.app;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.ui.VolleyImageView;

/**
 * Binds views of {@link MyProfileMainFragment}
 */
public class MyProfileMainFragment_ViewBinding implements Unbinder {

    /**
     * Runs once per bind. Each assignment replaces whatever the field held, so binding a new root
     * view points all fields at the new layout.
     */
    public MyProfileMainFragment_ViewBinding(MyProfileMainFragment myProfileMainFragment, View view) {
        myProfileMainFragment.tvMyLoggedInFavProductCount = Utils.castView(Utils.findRequiredView(view, R.id.tvMyLoggedInFavProductCount, "field 'tvMyLoggedInFavProductCount'"), R.id.tvMyLoggedInFavProductCount, "field 'tvMyLoggedInFavProductCount'", TextView.class);
        myProfileMainFragment.tvMyLoggedInFavMerchantCount = Utils.castView(Utils.findRequiredView(view, R.id.tvMyLoggedInFavMerchantCount, "field 'tvMyLoggedInFavMerchantCount'"), R.id.tvMyLoggedInFavMerchantCount, "field 'tvMyLoggedInFavMerchantCount'", TextView.class);
        // The Java field tvUnReadCount is bound to the id tv_UnReadCount. Since the spellings
        // differ, renaming either side means changing this line.
        myProfileMainFragment.tvUnReadCount = Utils.castView(Utils.findRequiredView(view, R.id.tv_UnReadCount, "field 'tvUnReadCount'"), R.id.tv_UnReadCount, "field 'tvUnReadCount'", TextView.class);
        // The cast fails unless stub_progress is declared as a ViewStub in the layout.
        myProfileMainFragment.viewStub = Utils.castView(Utils.findRequiredView(view, R.id.stub_progress, "field 'viewStub'"), R.id.stub_progress, "field 'viewStub'", ViewStub.class);
        myProfileMainFragment.tvMyLoggedInUsername = Utils.castView(Utils.findRequiredView(view, R.id.tvMyLoggedInUsername, "field 'tvMyLoggedInUsername'"), R.id.tvMyLoggedInUsername, "field 'tvMyLoggedInUsername'", TextView.class);
        // Cast to VolleyImageView, so the layout must use that class for ivMyLoggedInAvatar rather
        // than a plain ImageView.
        myProfileMainFragment.ivMyLoggedInAvatar = Utils.castView(Utils.findRequiredView(view, R.id.ivMyLoggedInAvatar, "field 'ivMyLoggedInAvatar'"), R.id.ivMyLoggedInAvatar, "field 'ivMyLoggedInAvatar'", VolleyImageView.class);
        myProfileMainFragment.ivMyLoggedInIsFacebook = Utils.castView(Utils.findRequiredView(view, R.id.ivMyLoggedInIsFacebook, "field 'ivMyLoggedInIsFacebook'"), R.id.ivMyLoggedInIsFacebook, "field 'ivMyLoggedInIsFacebook'", ImageView.class);
        myProfileMainFragment.ivMyLoggedInIsApple = Utils.castView(Utils.findRequiredView(view, R.id.ivMyLoggedInIsApple, "field 'ivMyLoggedInIsApple'"), R.id.ivMyLoggedInIsApple, "field 'ivMyLoggedInIsApple'", ImageView.class);
        myProfileMainFragment.ivMyLoggedInIsGoogle = Utils.castView(Utils.findRequiredView(view, R.id.ivMyLoggedInIsGoogle, "field 'ivMyLoggedInIsGoogle'"), R.id.ivMyLoggedInIsGoogle, "field 'ivMyLoggedInIsGoogle'", ImageView.class);
        // The layout entries are kept as plain View, so no cast is made and only their presence is
        // checked.
        myProfileMainFragment.layoutMyLoggedInMyProfile = Utils.findRequiredView(view, R.id.layoutMyLoggedInMyProfile, "field 'layoutMyLoggedInMyProfile'");
        myProfileMainFragment.layoutMyLoggedInFavProduct = Utils.findRequiredView(view, R.id.layoutMyLoggedInFavProduct, "field 'layoutMyLoggedInFavProduct'");
        myProfileMainFragment.layoutMyLoggedInFavMerchant = Utils.findRequiredView(view, R.id.layoutMyLoggedInFavMerchant, "field 'layoutMyLoggedInFavMerchant'");
        myProfileMainFragment.layoutMyLoggedInMy2ndHand = Utils.findRequiredView(view, R.id.layoutMyLoggedInMy2ndHand, "field 'layoutMyLoggedInMy2ndHand'");
        myProfileMainFragment.layoutMyCar = Utils.findRequiredView(view, R.id.layoutMyCar, "field 'layoutMyCar'");
        // The field layoutMyLoggedInMyReferralBuy receives the view whose id is
        // layoutMyLoggedInMyReferralBuyHistory.
        myProfileMainFragment.layoutMyLoggedInMyReferralBuy = Utils.findRequiredView(view, R.id.layoutMyLoggedInMyReferralBuyHistory, "field 'layoutMyLoggedInMyReferralBuy'");
        myProfileMainFragment.layoutMessageCenter = Utils.findRequiredView(view, R.id.layout_MessageCenter, "field 'layoutMessageCenter'");
        myProfileMainFragment.layoutMyLoggedInAddressBook = Utils.findRequiredView(view, R.id.layoutMyLoggedInAddressBook, "field 'layoutMyLoggedInAddressBook'");
    }

    /**
     * Leaves every field assigned. There are no listeners to remove, since this binding sets none.
     */
    @Override
    public void unbind() {
        //Do nothing
    }
}
