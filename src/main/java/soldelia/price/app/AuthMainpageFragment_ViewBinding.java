/*
 * Fills the fourteen BindView fields of AuthMainpageFragment from its inflated layout.
 * ButterKnife.bind in onCreateView finds this class by its name suffix and runs the constructor
 * below, so every field is set before the delegates and transitions are built.
 */
package soldelia.price.app;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;

import soldelia.price.ui.SimpleOverScrollView;

import butterknife.internal.Utils;

public class AuthMainpageFragment_ViewBinding implements Unbinder {

    /**
     * Plain View fields are assigned straight from findRequiredView. Typed fields go through
     * castView, so a view of the wrong class fails at bind time with the field name in the
     * message. Any missing id also throws, so the layout must contain every id used here.
     */
    public AuthMainpageFragment_ViewBinding(AuthMainpageFragment authMainpageFragment, View view) {
        View foundScrollView = Utils.findRequiredView(view, R.id.scrollView, "field 'scrollView'");
        authMainpageFragment.scrollView = Utils.castView(foundScrollView, R.id.scrollView, "field 'scrollView'", SimpleOverScrollView.class);
        authMainpageFragment.loPager = Utils.findRequiredView(view, R.id.loPager, "field 'loPager'");
        View foundViewPager = Utils.findRequiredView(view, R.id.viewPager, "field 'viewPager'");
        authMainpageFragment.viewPager = Utils.castView(foundViewPager, R.id.viewPager, "field 'viewPager'", LoopingViewPager.class);
        View foundIndicator = Utils.findRequiredView(view, R.id.indicator, "field 'indicator'");
        authMainpageFragment.indicator = Utils.castView(foundIndicator, R.id.indicator, "field 'indicator'", CustomShapePagerIndicator.class);
        authMainpageFragment.loLogin = Utils.findRequiredView(view, R.id.loLogin, "field 'loLogin'");
        authMainpageFragment.loAuth = Utils.findRequiredView(view, R.id.loAuth, "field 'loAuth'");
        authMainpageFragment.loGoogle = Utils.findRequiredView(view, R.id.loGoogle, "field 'loGoogle'");
        authMainpageFragment.loFb = Utils.findRequiredView(view, R.id.loFb, "field 'loFb'");
        authMainpageFragment.loAppleID = Utils.findRequiredView(view, R.id.loAppleID, "field 'loAppleID'");
        authMainpageFragment.loInput = Utils.findRequiredView(view, R.id.loInput, "field 'loInput'");
        authMainpageFragment.loRegister = Utils.findRequiredView(view, R.id.loRegister, "field 'loRegister'");
        authMainpageFragment.btnGoRegister = Utils.findRequiredView(view, R.id.btnGoRegister, "field 'btnGoRegister'");
        authMainpageFragment.btnGoLogin = Utils.findRequiredView(view, R.id.btnGoLogin, "field 'btnGoLogin'");
        // The scene root is bound as a ViewGroup because beginDelayedTransition in showRegister
        // and showLogin takes a ViewGroup.
        View foundRoot = Utils.findRequiredView(view, R.id.loRoot, "field 'mSceneRoot'");
        authMainpageFragment.mSceneRoot = Utils.castView(foundRoot, R.id.loRoot, "field 'mSceneRoot'", ViewGroup.class);
    }

    /**
     * Leaves every field set, releasing nothing on unbind.
     */
    @Override
    public void unbind() {
    }
}
