/*
 * Binds a header view's two shortcut areas through ButterKnife and opens trade screens from them,
 * asking for a login first when needed. Both click handlers require the fragment to be attached to
 * an activity. When the user is logged out, they call AppUtils.requestLogin and open the same
 * screen from the success callback; cancelling does nothing. refreshUnreadCount copies the member
 * manager's total message count into the badge.
 */
package soldelia.price.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import soldelia.price.app.BaseActivity;
import soldelia.price.app.LoginCallback;
import soldelia.price.app.AppNavigator;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MemberManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import soldelia.price.app.R;
import soldelia.price.app.trade.MyTradeMainFragment;
import soldelia.price.dto.GAParam;

/**
 * 交易快捷按鍵
 * 
 */
public class TradeHomeHeaderView {

	@BindView(R.id.tvUnReadCount)
	public TextView mTvUnReadCount;

	public AppNavigator tradeLauncher;
	public MemberManager imState;
	public Fragment fragment;

	public TradeHomeHeaderView(View view, Fragment fragment, MemberManager imState, AppNavigator tradeLauncher) {
		// Fills mTvUnReadCount and wires both click handlers through
		// TradeHomeHeaderView_ViewBinding, so the view must contain all three ids.
		ButterKnife.bind(this, view);
		this.fragment = fragment;
		this.imState = imState;
		this.tradeLauncher = tradeLauncher;
	}

	@OnClick(R.id.loIM)
	public void onIMClick(View view) {
		if (fragment != null && fragment.getActivity() != null) {
			if (LoginManager.getInstance(fragment.getActivity()).isLoggedIn()) {
				openTradeHome();
			} else {
				AppUtils.requestLogin(fragment, new LoginCallback() {
					@Override
					public void onLoginSuccess(Bundle bundle) {
						openTradeHome();
					}

					@Override
					public void onLoginCancelled(Bundle bundle) {
					}
				}, new GAParam(Analytics.TRADE_LOGIN));
			}
		}
	}

	/**
	 * The attachment check is repeated here because this also runs from the login callback, after
	 * the click.
	 */
	public void openTradeHome() {
		if (fragment != null && fragment.getActivity() != null) {
			AppNavigator navi = tradeLauncher;
			// tradeLauncher must be non-null here; the section is opened with the code "TRA" and
			// null for the other two arguments.
			navi.openSection(fragment.getActivity(),null,null, "TRA");
		}
	}

	@OnClick(R.id.loMyTrade)
	public void onMyTradeClick(View view) {
		if (fragment != null && fragment.getActivity() != null) {
			if (LoginManager.getInstance(fragment.getActivity()).isLoggedIn()) {
				openMyTrade();
			} else {
				AppUtils.requestLogin(fragment, new LoginCallback() {
					@Override
					public void onLoginSuccess(Bundle bundle) {
						openMyTrade();
					}

					@Override
					public void onLoginCancelled(Bundle bundle) {
					}
				}, new GAParam(Analytics.TRADE_LOGIN));
			}
		}
	}

	public void openMyTrade() {
		if (fragment != null && fragment.getActivity() != null) {
			// The cast requires the host activity to be a BaseActivity.
			BaseActivity act = (BaseActivity) fragment.getActivity();
			MyTradeMainFragment frag = new MyTradeMainFragment();
			act.pushFragment(fragment, frag, true);
		}
	}

	public void refreshUnreadCount() {
		if (fragment != null && fragment.getActivity() != null) {
			// Example: a total of 0 still sets the text "0" but hides the badge, while 3 shows it.
			mTvUnReadCount.setText(String.valueOf(imState.messageCounts.totalIM()));
			mTvUnReadCount.setVisibility(imState.messageCounts.totalIM() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
