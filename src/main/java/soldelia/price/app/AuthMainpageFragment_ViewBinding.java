package soldelia.price.app;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;

import soldelia.price.ui.SimpleOverScrollView;

import w0.b.c;

public class AuthMainpageFragment_ViewBinding implements Unbinder {

    public AuthMainpageFragment_ViewBinding(AuthMainpageFragment authMainpageFragment, View view) {
        View foundScrollView = c.b(view, R.id.scrollView, "field 'scrollView'");
        authMainpageFragment.scrollView = c.a(foundScrollView, R.id.scrollView, "field 'scrollView'", SimpleOverScrollView.class);
        authMainpageFragment.loPager = c.b(view, R.id.loPager, "field 'loPager'");
        View foundViewPager = c.b(view, R.id.viewPager, "field 'viewPager'");
        authMainpageFragment.viewPager = c.a(foundViewPager, R.id.viewPager, "field 'viewPager'", LoopingViewPager.class);
        View foundIndicator = c.b(view, R.id.indicator, "field 'indicator'");
        authMainpageFragment.indicator = c.a(foundIndicator, R.id.indicator, "field 'indicator'", CustomShapePagerIndicator.class);
        authMainpageFragment.loLogin = c.b(view, R.id.loLogin, "field 'loLogin'");
        authMainpageFragment.loAuth = c.b(view, R.id.loAuth, "field 'loAuth'");
        authMainpageFragment.loGoogle = c.b(view, R.id.loGoogle, "field 'loGoogle'");
        authMainpageFragment.loFb = c.b(view, R.id.loFb, "field 'loFb'");
        authMainpageFragment.loAppleID = c.b(view, R.id.loAppleID, "field 'loAppleID'");
        authMainpageFragment.loInput = c.b(view, R.id.loInput, "field 'loInput'");
        authMainpageFragment.loRegister = c.b(view, R.id.loRegister, "field 'loRegister'");
        authMainpageFragment.btnGoRegister = c.b(view, R.id.btnGoRegister, "field 'btnGoRegister'");
        authMainpageFragment.btnGoLogin = c.b(view, R.id.btnGoLogin, "field 'btnGoLogin'");
        View foundRoot = c.b(view, R.id.loRoot, "field 'mSceneRoot'");
        authMainpageFragment.mSceneRoot = c.a(foundRoot, R.id.loRoot, "field 'mSceneRoot'", ViewGroup.class);
    }
}
