/*
 * Shows one shop product and routes the user's buy, cart and bookmark taps. A custom factory
 * builds EcDetailViewModel with an EcRepository for the product id, the member and history
 * managers, and MainActivity's wallet client when that is the host. After that the fragment only
 * observes the view model's LiveData and events and turns them into views, dialogs and sheets.
 * Buying runs through the view model: onBuyClicked leads to an option or spec event, then
 * selectOption, then orderEvent, which opens EcomOrderFragment. Adding to the cart calls the shop
 * API directly from this fragment.
 */
package soldelia.price.app.ecommerce.detail;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import com.android.volley.VolleyError;

import soldelia.price.app.ChatNavigator;
import soldelia.price.app.ErrorHandler;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;
import soldelia.price.app.EcomMultiSpecFragment;
import soldelia.price.app.EcomOptionAdapter;
import soldelia.price.app.EcomOrderFragment;
import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.dto.EcomOption;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.util.AppUtils;
import soldelia.price.util.HistoryManager;
import soldelia.price.util.MemberManager;
import soldelia.price.util.NumberHelper;

/**
 * A shop product (EcDetailViewModel): its picture, name, price (range), stock and options, with
 * buying (straight to the order form for one option, else a choice of option or of one value per
 * spec first), adding to the cart and bookmarking. Opened over the shop tab's pages.
 */
public class EcDetailFragment extends Fragment {
    /**
     * newInstance sets this and also copies it into the arguments, so a fragment the system
     * recreates can restore it in onViewCreated.
     */
    public String productId;
    public String source;
    public EcDetailViewModel viewModel;

    public static EcDetailFragment newInstance(String productId, String source) {
        EcDetailFragment fragment = new EcDetailFragment();
        fragment.productId = productId;
        fragment.source = source;
        Bundle args = new Bundle();
        args.putString("productId", productId);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the fields are null and only the arguments survive, so they are read
        // back before the view model is built.
        if (productId == null && getArguments() != null) {
            productId = getArguments().getString("productId");
            source = getArguments().getString("source");
        }
        // The factory runs only when this fragment's store has no view model yet; a reused view
        // model keeps the repository built with the product id it had then.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The wallet client is null for any host other than MainActivity.
                return (T) new EcDetailViewModel(new EcRepository(productId), MemberManager.getInstance(getActivity()),
                        new HistoryManager(getActivity()),
                        getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).walletClient : null, "", "");
            }
        }).get(EcDetailViewModel.class);
        // This runs on every view creation, so the section follows the latest source.
        viewModel.setGaSection(source);
        final TextView name = view.findViewById(R.id.tvProductName);
        final TextView price = view.findViewById(R.id.tvPrice);
        final TextView stock = view.findViewById(R.id.tvRemain);
        final View progress = view.findViewById(R.id.progressView);
        final TextView bookmark = view.findViewById(R.id.btnBookmark);
        // Observers are tied to the view lifecycle, so they detach when the view is destroyed even
        // while the fragment itself lives on.
        viewModel.getProductDetailLiveData().observe(getViewLifecycleOwner(), new Observer<EcomProductDetail>() {
            @Override
            public void onChanged(EcomProductDetail detail) {
                name.setText(detail.getName());
                price.setText(detail.getSellingPriceDisplay());
                bookmark.setActivated(detail.isBookMarked());
                ((FadeInImageView) view.findViewById(R.id.imgProduct)).loadImage(detail.getImagePath(), R.drawable.placeholder_transparent);
            }
        });
        // The view model's priceRange holds the product's spec names ("Colour, Size").
        final TextView specs = view.findViewById(R.id.tvSpecs);
        viewModel.getPriceRange().observe(getViewLifecycleOwner(), text -> specs.setText(text));
        viewModel.getTotalStock().observe(getViewLifecycleOwner(),
                count -> stock.setText(getString(R.string.pr_outlet_remaining, String.valueOf(count))));
        // Both loading flags drive the same progress view, so whichever flag changed last decides
        // whether it shows.
        viewModel.getLoading().observe(getViewLifecycleOwner(), on -> progress.setVisibility(on ? View.VISIBLE : View.GONE));
        viewModel.getOrderLoading().observe(getViewLifecycleOwner(), on -> progress.setVisibility(on ? View.VISIBLE : View.GONE));
        viewModel.getBookmarked().observe(getViewLifecycleOwner(), on -> bookmark.setActivated(on));
        // One observer is shared by the four message events; null values are skipped, so a cleared
        // event shows nothing.
        Observer<String> message = text -> {
            if (text != null) {
                AppUtils.showMessage(getActivity(), text);
            }
        };
        viewModel.getAlertMessage().observe(getViewLifecycleOwner(), message);
        viewModel.getGooglePayMessage().observe(getViewLifecycleOwner(), message);
        viewModel.getWishlistMessage().observe(getViewLifecycleOwner(), message);
        viewModel.getDuplicateMessage().observe(getViewLifecycleOwner(), message);
        // A server refusal shows its own message; any other error shows the generic network text.
        viewModel.getErrorEvent().observe(getViewLifecycleOwner(), error -> AppUtils.showMessage(getActivity(),
                error instanceof NWServiceStatusError && ((NWServiceStatusError) error).getTstatus() != null
                        ? ((NWServiceStatusError) error).getTstatus().getMessage()
                        : getString(R.string.networkproblem)));
        // The retry value is unused; a login prompt appears only when the host implements
        // ChatNavigator.
        viewModel.getLoginRequest().observe(getViewLifecycleOwner(), retry -> {
            if (getActivity() instanceof ChatNavigator) {
                ((ChatNavigator) getActivity()).promptLogin();
            }
        });
        viewModel.getOptionsEvent().observe(getViewLifecycleOwner(), this::chooseOption);
        viewModel.getSpecSelectEvent().observe(getViewLifecycleOwner(), detail -> chooseSpecs(detail, false));
        // The bundle carries the detail, the chosen option's index and the order already created,
        // so the order form opens on an existing order.
        viewModel.getOrderEvent().observe(getViewLifecycleOwner(), bundle ->
                EcomOrderFragment.newInstance(bundle.getEcDetail(), bundle.getOptionIndex(), bundle.getEcomOrder(), source)
                        .show(getParentFragmentManager(), EcomOrderFragment.class.getName()));
        view.findViewById(R.id.btnBuy).setOnClickListener(v -> viewModel.onBuyClicked());
        bookmark.setOnClickListener(v -> viewModel.onBookmarkClicked());
        // Nothing happens until the detail has loaded; after that the product's spec count decides
        // between the spec sheet in cart mode and the flat option list.
        view.findViewById(R.id.btnAddToCart).setOnClickListener(v -> {
            EcomProductDetail detail = viewModel.getProductDetailLiveData().getValue();
            if (detail != null && NumberHelper.compare(detail.getSpecCount(), 0) > 0) {
                chooseSpecs(detail, true);
            } else if (detail != null) {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.pr_outlet_select_option)
                        .setAdapter(new EcomOptionAdapter(getActivity(), detail.getOptions()),
                                (dialog, which) -> addToCart(detail.getOptions().get(which)))
                        .show();
            }
        });
    }

    /** The options in a list; the one tapped is ordered. */
    void chooseOption(final List<EcomOption> options) {
        // which is the tapped row's position, passed on as the option index that the order form
        // later receives.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.pr_outlet_select_option)
                .setAdapter(new EcomOptionAdapter(getActivity(), options),
                        (dialog, which) -> viewModel.selectOption(options.get(which), which))
                .show();
    }

    /** One value per spec in the bottom sheet; the option it gives is ordered, or put in the cart. */
    void chooseSpecs(EcomProductDetail detail, boolean cartMode) {
        EcomMultiSpecFragment sheet = EcomMultiSpecFragment.newInstance(detail, null, cartMode);
        // The sheet reports the index, the option and whether it was opened for the cart; the
        // listener is set after newInstance and before show.
        sheet.listener = (index, option, addToCart) -> {
            if (addToCart) {
                addToCart(option);
            } else {
                viewModel.selectOption(option, index);
            }
        };
        sheet.show(getParentFragmentManager(), EcomMultiSpecFragment.TAG);
    }

    /** Puts one piece of the option in the cart. */
    void addToCart(EcomOption option) {
        // The quantity is always one, sent as the string "1"; success only shows a toast.
        TPhoneService.with(this, TPhoneService.UrlType.ECOM).addToCart(
                wrapper -> AppUtils.showMessage(getActivity(), getString(R.string.pr_outlet_added_to_cart)),
                new ErrorHandler(getActivity()) {
                    @Override
                    public boolean handleError(VolleyError error) {
                        // The base handler gets the first chance; if it does not handle the error,
                        // a server refusal shows its own message. Returning true marks every error
                        // as handled.
                        if (!super.handleError(error) && error instanceof NWServiceStatusError
                                && ((NWServiceStatusError) error).getTstatus() != null) {
                            AppUtils.showMessage(getActivity(), ((NWServiceStatusError) error).getTstatus().getMessage());
                        }
                        return true;
                    }
                }, option.getId(), "1");
    }
}
