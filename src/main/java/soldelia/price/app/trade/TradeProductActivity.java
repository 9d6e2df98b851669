/*
 * Shows one trade item's details. It reads the item id from the intent and places
 * TradeProductDetailsFragment in the container. Pages opened later through the MainActivityHost
 * methods replace the container's content, optionally on the back stack and with custom
 * animations. The host reports no toolbar and a blank header view.
 */
package soldelia.price.app.trade;

import android.os.Bundle;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import soldelia.price.app.BaseActivity;

import soldelia.price.app.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class TradeProductActivity extends AppCompatActivity implements BaseActivity, MainActivityHost
{
	/** The screen has no header above its page: an empty one (no height) stands for it. */
	public View headerView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_product);

		// Without the id extra the container stays empty.
		if(getIntent() == null || !getIntent().hasExtra("ITEM_ID_KEY")) return;

		Fragment fragment = TradeProductDetailsFragment.newInstance(getIntent().getStringExtra("ITEM_ID_KEY"));

		// Kept off the back stack, so Back from this first page leaves the screen.
		openFragment(null, fragment, false);
	}

	@Override
	public void openFragment(Fragment from, Fragment to, boolean addToBackStack)
	{
		// Each fragment is tagged with its class name.
		showFragment(to, addToBackStack, false, to.getClass().getName());
	}

	@Override
	public void openFragmentWithAnimation(Fragment from, Fragment to, boolean addToBackStack, boolean shared)
	{
		showFragment(to, addToBackStack, shared, to.getClass().getName());
	}

	@Override
	public void closeFragment(Fragment from)
	{

	}


	public void showFragment(Fragment fragment, boolean addBackStack, boolean shared, String tag)
	{
		if(fragment == null) return;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// The shared flag only selects the enter, exit and pop animations here; no shared-element
		// transition is set up.
		if(shared) transaction.setCustomAnimations(
				R.anim.enter, R.anim.exit,
				R.anim.pop_enter, R.anim.pop_exit
		);

		if(addBackStack)
		{
			// The back stack entry records this replace, so Back restores the previous page.
			transaction.addToBackStack(null);
			transaction.replace(R.id.container, fragment, tag);
			transaction.commit();
		}
		else
		{
			transaction.replace(R.id.container, fragment, tag);
			transaction.commit();
		}
	}

	@Override
	public View getHeaderView()
	{
		// Created on first call and reused, so every caller gets the same View.
		if(headerView == null) headerView = new View(this);
		return headerView;
	}

	/** The page shows its own toolbar; the screen has none. */
	@Override
	public Toolbar getToolbar()
	{
		return null;
	}
}
