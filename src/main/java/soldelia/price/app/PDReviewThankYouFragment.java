/*
 * Shows the server's status message after a review, with choices to open registration or to leave.
 * The caller sets status before onActivityCreated so the message can be shown. The fragment
 * registers on the default EventBus in onCreate and unregisters in onDestroy. While it is
 * registered, any LoginManager.LoginEvent closes it, which covers a login finished in the
 * registration dialog opened from here.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.BaseFragment2;
import soldelia.price.util.AppStrings;
import soldelia.price.util.Analytics;
import soldelia.price.util.LoginManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import soldelia.price.dto.GAParam;
import soldelia.price.base.dto.TStatus;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

public class PDReviewThankYouFragment extends BaseFragment2
{

	@BindView(R.id.toolbar)
	public Toolbar  toolbar;
	@BindView(R.id.tvMessage)
	public TextView tvMessage;

	public TStatus	status;

	@Override public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		LoginManager userManager = LoginManager.getInstance(getActivity());
	
			toolbar.setTitle(getString(R.string.pr_product_detail_review_submit_review));
			toolbar.setNavigationIcon(R.drawable.ic_action_cancel);
			toolbar.setNavigationOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					dismiss();
				}
			});

		// A missing status shows an empty message.
		tvMessage.setText(status != null ? AppStrings.defaultString(status.getMessage()) : "");
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The guard skips registering again, because EventBus rejects a second registration of the
		// same subscriber.
		if (! EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}

	@Override public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().setWindowAnimations(R.style.AnimForm);
		return dialog;
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_pd_review_thankyou, container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override public void show(FragmentManager manager, String tag)
	{
		try
		{
			FragmentTransaction ft = manager.beginTransaction();
			ft.remove(this);
			ft.commit();
			super.show(manager, tag);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Found by EventBus through the onEvent name, and called for each posted LoginEvent while this
	 * fragment is registered.
	 */
	public void onEvent(LoginManager.LoginEvent event)
	{
		this.dismiss();
	}

	// Prompt for register
	@OnClick(R.id.tvRegister) public void onRegister(View view)
	{
		GAParam gaParam = new GAParam(getActivity(), Analytics.SCREEN_REGISTER);
		// Assumes the fragment is attached; getActivity returning null would throw here.
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// The registration dialog opens above this one, which stays open until it is left or a
		// login event arrives.
		LoReContainer.newInstance(LoReContainer.LoReType.MAIN_PAGE_REG, gaParam).show(ft, LoReContainer.class.getName());
	}

	// leave the prompt
	@OnClick(R.id.tvLeave) public void onLeave(View view)
	{
		this.dismiss();
	}
}
