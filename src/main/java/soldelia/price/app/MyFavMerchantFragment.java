/*
 * Shows the member's favourite merchants in a paged list. A tap on a row opens that merchant's
 * detail screen, and a long press starts a multi-select action mode for deleting favourites.
 * FavMerchantAdapter.loadPage asks TPhoneService for pages of 30 and passes them to the
 * PagingListView callback. During selection, multiChoiceModeListener records checked rows in
 * selectedItems by adapter index. On delete it sends those merchants' ids to the server, and on
 * success it updates MemberManager and reloads from the first page. The fields actionMode,
 * selectedItems and adapter.mode tie the action mode's lifetime to how rows are drawn, and
 * listState carries the scroll position from onDestroyView to the next onResume.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import soldelia.price.dto.TListFavouriteMerchantWrapper;
import soldelia.price.dto.TMerchant;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingListView;
import soldelia.price.util.TUtil;

import soldelia.price.app.ChatNavigator;
import soldelia.price.util.MemberManager;
import soldelia.price.app.ErrorHandler;
import soldelia.price.app.MainTabHost;
import soldelia.price.app.PagingAdapter;
import soldelia.price.util.TutorialHelper;
import soldelia.price.app.TutorialDismissListener;

public final class MyFavMerchantFragment extends BaseSearchFragment {
  final int pageSize = 50;
  /**
   * Non-null only while the multi-select action mode is open, so onBackPressed can close the
   * selection instead of leaving the screen.
   */
  ActionMode actionMode;
  /**
   * Maps adapter index (list position minus header rows) to its checked flag. Unchecked rows stay
   * in the map as false, so the delete step filters on the value. It exists only between
   * onCreateActionMode and onDestroyActionMode.
   */
  private HashMap<Integer, Boolean> selectedItems;
  PagingListView<TMerchant> pagingListView;
  private ListView listView;
  View emptyView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Tells the base search fragment that searches from this screen are merchant searches.
    searchType = SearchType.MERCHANT;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Refreshes MemberManager's copy of the favourite merchants. The success listener is null, so
    // only failures are acted on, and only by logging.
    MemberManager.getInstance(getActivity()).fetchFavouriteMerchants(null, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        TUtil.logError((Exception) error);
      }
    },"id");

    final TutorialHelper mTutorialHelper = TutorialHelper.getInstance(getActivity());
    // Shows the tutorial only if the helper says it has not been shown yet and no dialog from the
    // helper is currently showing. This way, coming back to this screen while one is open does not
    // stack a second dialog.
    if (!mTutorialHelper.tutorialShown) {
      if (mTutorialHelper.dialog == null || !mTutorialHelper.dialog.isShowing()) {
        mTutorialHelper.dialog = new Dialog(mTutorialHelper.context, R.style.FullScreenTransparentDialog);
        final View inflatedLayout = LayoutInflater.from(mTutorialHelper.context).inflate(R.layout.tutorial_favorite_merchant_list, null);
        mTutorialHelper.dialog.setContentView(inflatedLayout);
        // Back and outside touches are ignored, so only the btnDismiss button, through
        // TutorialDismissListener, closes the tutorial.
        mTutorialHelper.dialog.setCancelable(false);
        mTutorialHelper.dialog.setCanceledOnTouchOutside(false);
        mTutorialHelper.dialog.show();

        inflatedLayout.findViewById(R.id.btnDismiss).setOnClickListener(new TutorialDismissListener(mTutorialHelper));
      }
    }
  }

  @Override
  public boolean onBackPressed() {
    // Returning true consumes the back press, so the first press only ends selection and the
    // fragment stays.
    if (actionMode != null) {
      actionMode.finish();
      actionMode = null;
      return true;
    } else {
      return super.onBackPressed();
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_my_favmerchants, container, false);
  }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    pagingListView = (PagingListView<TMerchant>)view.findViewById(R.id.pagingListView);
    // the PagingListView sets itself up when it is inflated (it has no init())
    listView = pagingListView.getListView();
    // With this modal choice mode, a long press on a row starts the action mode handled by
    // multiChoiceModeListener.
    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
    listView.setMultiChoiceModeListener(multiChoiceModeListener);
    pagingListView.setOnItemClickListener(itemClickListener2);
    // The adapter lives on the fragment, not the view, so it is created once and its loaded pages
    // outlive view recreation.
    if (adapter == null) {
      adapter = new FavMerchantAdapter();
    }
    emptyView = view.findViewById(R.id.emptyView);
    // Kept hidden until loadPage finds an empty first page.
    emptyView.setVisibility(View.GONE);

    pagingListView.setAdapter(adapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // listState is captured in onDestroyView, restored once here, then cleared so a later resume
    // does not jump back to an old position.
    if (listState != null) {
      listView.onRestoreInstanceState(listState);
      listState = null;
    }
  }

  Parcelable listState;
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (listView != null) {
      listState = listView.onSaveInstanceState();
    }
  }

  @Override
  public String getScreenName() {
    return getString(R.string.pr_favorite_merchant_title);
  }

  public enum ListMode {
    Normal,
    Select,
  }

  final class FavMerchantAdapter extends PagingAdapter<TMerchant> {
    ListMode mode = ListMode.Normal;

    @Override
    public void loadPage(final int page, final PagingListView.LoadCallback<TMerchant> callback) {
      // The page number comes from PagingListView, while the page size is fixed at "30". The 30 in
      // the short-page check below must match it.
      TPhoneService.getInstance(this).listFavouriteMerchants(new Response.Listener<TListFavouriteMerchantWrapper>() {
        @Override
        public void onResponse(final TListFavouriteMerchantWrapper o) {
          pagingListView.setEmptyView(emptyView);
          if (o != null && o.getFavouriteMerchant() != null && o.getFavouriteMerchant().getMerchant() != null) {
            final ArrayList<TMerchant> list = o.getFavouriteMerchant().getMerchant();
            if (list.isEmpty()) {
              // Only an empty first page means the member has no favourites. An empty later page
              // just ends paging.
              if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
              }
              pagingListView.showEmptyView();
            }else {
              callback.onLoadSucceeded(list);
              // A page shorter than the 30 requested is taken as the last one. For example, 12
              // items on page 2 are delivered, then showEmptyView is called as for an empty page.
              if (list.size() < 30) {
                pagingListView.showEmptyView();
              }
            }
          } else {
            // A null wrapper or a missing merchant list counts as a failed load.
            callback.onLoadFailed();
          }
        }
      }, new ErrorHandler(getActivity()), String.valueOf(page), "30", "");
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
      final View result = super.getView(position, convertView, parent);
      // Each row's look is set again on every call from the adapter's mode, so invalidateViews
      // after a mode change restyles all visible rows.
      final MerchantRowHolder holder = new MerchantRowHolder();

      holder.tickIcon         = (ImageView) result.findViewById(R.id.imgTick);
      holder.rowBackground    = (ViewGroup) result.findViewById(R.id.rl_bg_merchantlist);

      // In Select mode the row background and tick use selector drawables, which follow the row's
      // checked state. Normal mode clears the tick image.
      if (mode == ListMode.Select) {
        holder.rowBackground.setBackgroundResource(R.drawable.selector_bg_merchantlist);
        holder.tickIcon.setImageResource(R.drawable.selector_referral_buy_history_tick);
      } else {
        holder.rowBackground.setBackgroundResource(R.drawable.selector_bg);
        holder.tickIcon.setImageBitmap(null);
      }
      return result;
    }

    final class MerchantRowHolder {
      ImageView   tickIcon;
      ViewGroup   rowBackground;
    }
  }
  private FavMerchantAdapter adapter;
  private AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
      // Click positions count header rows. For example, with one header, position 3 maps to
      // adapter item 2.
      final int index = position - listView.getHeaderViewsCount();
      final String storeId = adapter.getItem(index).getMerchantId();
      // Navigation happens only when the host activity implements ChatNavigator. Otherwise the tap
      // does nothing.
      if (getActivity() != null && getActivity() instanceof ChatNavigator) {
        ((ChatNavigator) getActivity()).navigateTo(MerchantDetailFragment.newInstance(storeId, "", false), true);
      }
    }
  };
  private AbsListView.MultiChoiceModeListener multiChoiceModeListener = new AbsListView.MultiChoiceModeListener() {
    @Override
    public final boolean onCreateActionMode(final ActionMode mode2, final Menu menu) {
      // Saves the mode for onBackPressed and the delete handler. A new map per action mode keeps
      // an earlier selection from carrying over.
      actionMode = mode2;
      selectedItems = new HashMap();
      final MenuInflater inflater = mode2.getMenuInflater();
      inflater.inflate(R.menu.browsing_history_delete, menu);
      // The tab bar is hidden while selecting and shown again in onDestroyActionMode.
      if (getActivity() != null && getActivity() instanceof MainTabHost) {
        final MainTabHost mainTabActivity = (MainTabHost) getActivity();
        mainTabActivity.setTabBarVisible(false);
      }
      return true;
    }

    @Override
    public final boolean onPrepareActionMode(final ActionMode mode2, final Menu menu) {
      mode2.setTitle(getString(R.string.pr_favorite_merchant_title_delete));
      // Pull-to-refresh and paging are turned off so the list contents, and with them the indexes
      // held in selectedItems, cannot shift while rows are being chosen.
      adapter.mode = ListMode.Select;
      pagingListView.setPullToRefreshEnable(false);
      pagingListView.setPagingEnable(false);
      listView.invalidateViews();
      return false;
    }

    @Override
    public final void onDestroyActionMode(final ActionMode mode2) {
      // Undoes what onCreateActionMode and onPrepareActionMode set up, whether the mode ends by
      // back press, by the close button or after a successful delete.
      adapter.mode = ListMode.Normal;
      actionMode = null;
      selectedItems = null;

      pagingListView.setPullToRefreshEnable(true);
      pagingListView.setPagingEnable(true);
      if (getActivity() != null && getActivity() instanceof MainTabHost) {
        final MainTabHost mainTabActivity = (MainTabHost) getActivity();
        mainTabActivity.setTabBarVisible(true);
      }
    }

    @Override
    public final boolean onActionItemClicked(final ActionMode mode2, final MenuItem item) {
      switch (item.getItemId()) {
        case R.id.action_delete:
          final ArrayList<String> merchantIds = new ArrayList<String>();
          // Each index whose value is true is turned back into a merchant id through the adapter.
          for (Map.Entry entry: selectedItems.entrySet()) {
            if ((Boolean) entry.getValue()) {
              merchantIds.add(adapter.getItem((Integer) entry.getKey()).getMerchantId());
            }
          }
          // No request is sent when nothing is checked or the fragment is detached.
          if (getActivity() != null && !merchantIds.isEmpty()) {
            TPhoneService.getInstance(MyFavMerchantFragment.this).deleteFavouriteMerchants(new Response.Listener<TStatusWrapper>() {
                                                            @Override
                                                            public void onResponse(final TStatusWrapper o) {
                                                              if (o != null && o.getStatus() != null) {
                                                                if (getActivity() != null) {
                                                                  Toast.makeText(getActivity(), o.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                                                                }
                                                                // The local favourites are changed only when the
                                                                // status type is "success". Any other status only
                                                                // shows its message as a toast.
                                                                if (o.getStatus().getType().equals("success")) {
                                                                  for (String merId : merchantIds) {
                                                                    MemberManager.getInstance(getActivity()).removeFavouriteMerchant(merId);
                                                                  }
                                                                  // Reloads from the first page so removed merchants
                                                                  // disappear, and hides the empty view until the new
                                                                  // first page decides. Finishing the action mode then
                                                                  // runs onDestroyActionMode.
                                                                  pagingListView.refreshFromStart();
                                                                  pagingListView.reload();
                                                                  emptyView.setVisibility(View.GONE);
                                                                  if (actionMode != null) {
                                                                    actionMode.finish();
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }, new ErrorHandler(getActivity()),
              merchantIds);
          }
          break;
        case R.id.action_select_all:
          // Each setItemChecked call goes through onItemCheckedStateChanged, so the rows checked
          // here are recorded in selectedItems the same way as manual taps.
          for (int i = 1; i <= adapter.getCount(); i++) {
            listView.setItemChecked(i,true);
          }
          break;
      }
      return false;
    }

    @Override
    public final void onItemCheckedStateChanged(final ActionMode mode2, final int position, final long id, final boolean checked) {
      // Converts the position to an adapter index in the same way as the item click handler, so
      // the delete step can look the merchant up with adapter.getItem.
      final int index = position - listView.getHeaderViewsCount();
      selectedItems.put(index, checked);
    }
  };
}
