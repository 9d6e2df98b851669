/*
 * Shows the products a user has viewed as a paged list: product ids come from the local
 * BrowsingHistoryStore, and product details are fetched from the phone service a page at a time.
 * The adapter's loadPage sends the stored ids to the service and passes the results to the
 * PagingListView callback, showing and hiding the progress stub and empty view as it goes. A long
 * press opens a multi-choice action mode in which checked rows are tracked in selectedItems; the
 * delete action removes them from the store and reloads from the first page. actionMode and
 * selectedItems are set only while that mode is open, and entering or leaving it switches the
 * adapter's listMode and turns paging and pull-to-refresh off and back on. Each bound row records
 * a product impression, and these are flushed when the fragment stops.
 */
package soldelia.price.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import soldelia.price.dto.TListHistoryProductWrapper;
import soldelia.price.dto.TProduct;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingListView;

import soldelia.price.util.AppUtils;
import soldelia.price.app.BaseFragment;
import soldelia.price.util.BrowsingHistoryStore;
import soldelia.price.app.ChatNavigator;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.ImpressionTracker;

public final class BrowsingHistoryFragment extends BaseFragment {
	/**
	 * Number of products per page, and also the threshold loadPage uses to decide whether a
	 * response filled a whole page.
	 */
	private int pageSize = 30;

	private ViewStub progressStub;
	private PagingListView<TProduct> pagingListView;
	private ListView listView;
	private View emptyView;
	public String source = null;
	private BrowsingHistoryAdapter adapter;
	private ImpressionTracker historyRecorder;
	private ActionMode actionMode;
	/**
	 * Maps adapter index to checked state and is non-null only between onCreateActionMode and
	 * onDestroyActionMode; unchecking a row stores false rather than removing its key.
	 */
	private HashMap<Integer, Boolean> selectedItems;

	public enum ListMode {
		Normal,
		Select
	}

	final class BrowsingHistoryAdapter extends PagingAdapter<TProduct> {
		private Context context;
		String source;
		/**
		 * In Select mode getView draws the tick selector on each row, and in Normal mode it clears
		 * the tick image.
		 */
		ListMode listMode = ListMode.Normal;

		final class ItemViewHolder {
			public ImageView tickImage;
			public ImageView moreImage;
		}

		public BrowsingHistoryAdapter(Context context) {
			this.context = context;
		}

		@Override
		public final boolean isMoreMenuEnabled() {
			return false;
		}

		@Override
		public final void loadPage(final int nextPageIndex, final PagingListView.LoadCallback<TProduct> callback) {
			progressStub.setVisibility(true ? View.VISIBLE : View.GONE);
			// The end index is clamped to the list size, so subList never runs past it; for
			// example, with pageSize 30 and 45 stored ids, page index 1 sends subList(0, 30) and
			// page index 2 sends subList(0, 45).
			List productIds = BrowsingHistoryStore.getInstance(context).productIds;
			// Requests every stored id up to the end of the requested page
			TPhoneService.with(this).listHistoryProducts(new Response.Listener<TListHistoryProductWrapper>() {
				@Override
				public final void onResponse(TListHistoryProductWrapper wrapper) {
					progressStub.setVisibility(false ? View.VISIBLE : View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					if (wrapper != null && wrapper.getListHistoryProduct() != null) {
						List<TProduct> historyProducts = wrapper.getListHistoryProduct().getProducts();
						if (AppUtils.isNotEmpty(historyProducts)) {
							callback.onLoadSucceeded(historyProducts);
							// A full page returns here, while a shorter page falls through to
							// showEmptyView below, as does an empty or missing product list.
							if (historyProducts.size() >= pageSize) {
								return;
							}
						}

						pagingListView.showEmptyView();
					} else {
						pagingListView.showEmptyView();
					}
				}
			}, new ErrorHandler(getActivity()) {
				@Override
				public final boolean handleError(VolleyError error) {
					emptyView.setVisibility(View.VISIBLE);
					progressStub.setVisibility(false ? View.VISIBLE : View.GONE);
					callback.onLoadFailed();
					return super.handleError(error);
				}
			}, productIds.subList(0, (pageSize * nextPageIndex > productIds.size()) ? productIds.size() : (pageSize * nextPageIndex)),
					String.valueOf(nextPageIndex), String.valueOf(pageSize));

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is built on every call rather than cached on the view; it only gathers
			// the two image views for this binding.
			View itemView = super.getView(position, convertView, parent);

			ItemViewHolder holder = new ItemViewHolder();
			holder.tickImage = (ImageView) itemView.findViewById(R.id.imgTick);
			holder.moreImage = (ImageView) itemView.findViewById(R.id.imgMore);
			holder.moreImage.setVisibility(View.INVISIBLE);
			holder.moreImage.setEnabled(false);

			if (listMode == ListMode.Select) {
				holder.tickImage.setImageResource(R.drawable.selector_referral_buy_history_tick);
			} else {
				holder.tickImage.setImageBitmap(null);
			}

			TProduct product = (TProduct) getItem(position);

			// Every bind of a non-null product records an impression of type "r", and these
			// accumulate in historyRecorder until onStop flushes it.
			if (product != null) {
				historyRecorder.track(new ImpressionTracker.Impression.Builder().productId(product.getProductId()).type("r").impression);
			}

			return itemView;
		}
	}

	public static BrowsingHistoryFragment newInstance() {
		return new BrowsingHistoryFragment();
	}

	@Override
	public final String getTitle() {
		return getString(R.string.pr_browsing_history_title);
	}

	@Override
	public final boolean handleBackPressed() {
		// While rows are being selected, Back closes the action mode and is consumed instead of
		// being passed to the base fragment.
		if (actionMode != null) {
			actionMode.finish();
			actionMode = null;
			return true;
		} else {
			return super.handleBackPressed();
		}
	}

	@Override
	public final void onStop() {
		// Closes any open selection mode before stopping; historyRecorder is still null if
		// onActivityCreated never ran, hence the check.
		if (actionMode != null) {
			actionMode.finish();
			actionMode = null;
		}

		if (historyRecorder != null)
			historyRecorder.flush();
		super.onStop();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_browsing_history, container, false);
	}

	@Override
	public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		pagingListView = (PagingListView<TProduct>) getView().findViewById(R.id.pagingListView);
		// the PagingListView sets itself up when it is inflated (it has no init())
		listView = pagingListView.getListView();
		// Multiple-modal choice makes a long press start the action mode handled by
		// multiChoiceListener.
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setMultiChoiceModeListener(multiChoiceListener);
		pagingListView.setOnItemClickListener(itemClickListener);

		progressStub = (ViewStub) getView().findViewById(R.id.stub_progress);
		emptyView = getView().findViewById(R.id.emptyView);
		pagingListView.setEmptyView(emptyView);
		historyRecorder = new ImpressionTracker(App.getAppContext());
		adapter = new BrowsingHistoryAdapter(getActivity());
		// The source is copied only once here, so setSource must be called before
		// onActivityCreated for the value to reach the adapter.
		adapter.source = source;
		pagingListView.setAdapter(adapter);

		// Hidden after setEmptyView so that nothing shows until loadPage's first response or error
		// makes it visible.
		emptyView.setVisibility(View.GONE);
	}

	public final void setSource(String source) {
		this.source = source;
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// List positions include header rows, so subtracting their count gives the adapter
			// index; with one header, list position 3 is adapter item 2.
			position -= listView.getHeaderViewsCount();
			// Opening product details requires a ChatNavigator host, and otherwise the click does
			// nothing.
			if (getActivity() != null && getActivity() instanceof ChatNavigator) {
				ProductDetailPagerFragment productDetailPagerFragment = ProductDetailPagerFragment.newInstanceByProductId(((TProduct) adapter.getItem(position)).getProductId(), "Recent List");
				((ChatNavigator) getActivity()).pushFragment(productDetailPagerFragment, true);
			}
		}
	};

	@SuppressLint("UseSparseArrays")
	private AbsListView.MultiChoiceModeListener multiChoiceListener = new AbsListView.MultiChoiceModeListener() {

		@Override
		public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
			actionMode = mode;
			// A fresh map is made for each action mode, so selections never carry over from one
			// session to the next.
			selectedItems = new HashMap<Integer, Boolean>();
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.browsing_history_delete, menu);
			return true;
		}

		@Override
		public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			mode.setTitle(getString(R.string.pr_browsing_history_title_delete));
			// Switching to Select stops paging and pull-to-refresh while rows are chosen, and
			// invalidateViews redraws the visible rows with the tick selector.
			adapter.listMode = ListMode.Select;
			pagingListView.setPullToRefreshEnable(false);
			pagingListView.setPagingEnable(false);
			listView.invalidateViews();
			return false;
		}

		@Override
		public final boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
				case R.id.action_delete:
					new AlertDialog.Builder(getActivity())
							.setMessage(getString(R.string.pr_browsing_history_confirm_delete_message))
							.setPositiveButton(getString(R.string.pr_general_confirm), new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialogInterface, int i) {
									ArrayList<String> productIds = new ArrayList<String>();
									if (selectedItems != null) {
										Iterator iterator = selectedItems.entrySet().iterator();
										while (iterator.hasNext()) {
											Map.Entry<Integer, Boolean> e = (Map.Entry<Integer, Boolean>) iterator.next();

											// Only entries still marked true are deleted; rows
											// that were checked and then unchecked remain in the
											// map as false.
											if (e.getValue()) {
												TProduct product = (TProduct) adapter.getItem(e.getKey());

												if (product != null)
													productIds.add(product.getProductId());
											}
										}
									}

									// The store changes only when at least one product resolved.
									// The list starts again from the first page (refreshFromStart) so
									// removed rows disappear.
									if (AppUtils.isNotEmpty(productIds)) {
										BrowsingHistoryStore.getInstance(getActivity()).removeProducts(productIds);
										pagingListView.refreshFromStart();
										pagingListView.reload();
									}

									// Confirming always finishes the mode, which runs
									// onDestroyActionMode's reset; choosing cancel leaves the mode
									// open.
									mode.finish();
								}
							})
							.setNegativeButton(getString(R.string.pr_general_cancel), null)
							.show();
					break;
				case R.id.action_select_all:

					// In modal choice mode each setItemChecked call triggers
					// onItemCheckedStateChanged, which is what fills selectedItems.
					for (int i = 1; i <= adapter.getCount(); i++) {
						listView.setItemChecked(i, true);
					}
					break;
			}
			return false;
		}

		@Override
		public final void onDestroyActionMode(ActionMode mode) {
			// Reverses onPrepareActionMode by restoring normal rows, paging and refresh, then
			// drops the selection state.
			adapter.listMode = ListMode.Normal;
			listView.invalidateViews();
			pagingListView.setPullToRefreshEnable(true);
			pagingListView.setPagingEnable(true);
			selectedItems = null;
			actionMode = null;
		}

		@Override
		public final void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
			// Uses the same header adjustment as item clicks, so the keys match the indexes later
			// passed to adapter.getItem.
			position -= listView.getHeaderViewsCount();
			selectedItems.put(position, checked);
		}
	};
}
