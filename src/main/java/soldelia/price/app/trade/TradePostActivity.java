/*
 * Hosts the trade post form. On first creation it reads the intent extras and places either a
 * new-post fragment or, when an item id is given, an edit fragment into the content container. A
 * linked product passed in the extras is copied into the new-post fragment as its name, id and
 * image.
 */
package soldelia.price.app.trade;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import soldelia.price.app.trade.LinkedProduct;
import soldelia.price.util.LocaleUtils;

import java.util.Locale;

import soldelia.price.app.R;
import soldelia.price.dto.TProduct;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class TradePostActivity extends AppCompatActivity {

	public String gaSection = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before inflating, so views and formatting built from here on use the app's locale.
		Locale.setDefault(LocaleUtils.getAppLocale());

		setContentView(R.layout.activity_trade_post);

		// Skipped when a fragment is already in the container, such as after a restore, so the
		// restored fragment is kept as it is.
		if(getSupportFragmentManager().findFragmentById(R.id.content) == null)
		{
			// Without an intent the container is left empty.
			if(getIntent() == null) return;

			String itemId = getIntent().getStringExtra("EXTRA_TRADE_ITEM_ID");
			boolean isRepost = getIntent().getBooleanExtra("EXTRA_TRADE_IS_REPOST",false);
			gaSection =  getIntent().hasExtra("EXTRA_GA_SECTION") ?  getIntent().getExtras().getString("EXTRA_GA_SECTION") : "";
			TProduct linkedProduct = getIntent().hasExtra("EXTRA_TRADE_LINKED_PRODUCT") ? (TProduct) getIntent().getSerializableExtra("EXTRA_TRADE_LINKED_PRODUCT") : null;

			TradePostFragment fragment;
			// No item id means a new post; otherwise the item is opened for editing, as a repost
			// when the flag is set.
			if(itemId == null)
			{
				fragment = new TradePostFragment();
				fragment.setArguments(new Bundle());
				fragment.gaSection = gaSection;
				if(linkedProduct != null)
				{
					fragment.linkedProduct = new LinkedProduct();
					// Joins brand and model with one space: brand "Foo" and model "X2" give "Foo
					// X2".
					fragment.linkedProduct.setName(linkedProduct.getBrand() + " " + linkedProduct.getModel());
					fragment.linkedProduct.setProductId(linkedProduct.getProductId());
					fragment.linkedProduct.setImageUrl(linkedProduct.getImageUrl());
					fragment.linkedProductName = linkedProduct.getBrand() + " " + linkedProduct.getModel();
				}
			}
			else
			{
				TradeEditFragment editFragment = new TradeEditFragment();
				fragment = editFragment;
				editFragment.itemId = itemId;
				editFragment.isRepost = isRepost;
				fragment.gaSection = gaSection;
				fragment.isEditMode = true;
			}

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.content, fragment, null);
			transaction.commit();
		}
	}
}
