/*
 * Binds the activity's HouseDetailViewModel to a house detail layout. LiveData observers fill the
 * texts, toggle the progress view and the bookmark label, and show one-off values as toasts or
 * error dialogs. Clicks go back to the view model: bookmark, publish through refresh(), and an
 * action repeated after login. Because the view model is scoped to the activity, this fragment and
 * the activity share one instance and its state.
 */
package soldelia.price.dto;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;
import kotlin.jvm.functions.Function0;
import soldelia.price.app.R;
import soldelia.price.app.house.detail.HouseDetailViewModel;
import soldelia.price.app.house.dto.House;
import soldelia.price.app.house.list.ActivityCallback;
import soldelia.price.util.AppUtils;
import soldelia.price.util.ErrorMessageHelper;

/**
 * A house shown as its detail page (HouseDetailActivity's content), from the host's house detail
 * view model: its name, place, price, area and description, and the bookmark button; in the creation
 * form, a draft's preview with its publish button.
 */
public class FormFragment extends Fragment {

    /**
     * Set by Dagger in onAttach before any view is built; the factory creates the view model with
     * its dependencies.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    public HouseDetailViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection comes before super.onAttach, so the factory is ready before any later
        // lifecycle step can use it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_form, container, false);
        Button btnBookmark = view.findViewById(R.id.btnBookmark);
        // Scoped to requireActivity(), so the activity and its other fragments get this same
        // instance.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(HouseDetailViewModel.class);
        // Every observer is tied to the view lifecycle, so none of them runs after this view is
        // destroyed.
        viewModel.house.observe(getViewLifecycleOwner(), house -> {
            if (house != null) {
                show(view, house);
                // The postponed enter transition is resumed only once a house is on screen, so the
                // entry animation never plays over an empty layout.
                requireActivity().supportStartPostponedEnterTransition();
            }
        });
        // Boolean.TRUE.equals treats null as false, so an unset value hides the progress view.
        viewModel.loading.observe(getViewLifecycleOwner(), on ->
                view.findViewById(R.id.progressView).setVisibility(Boolean.TRUE.equals(on) ? View.VISIBLE : View.GONE));
        viewModel.favorite.observe(getViewLifecycleOwner(), on ->
                btnBookmark.setText(Boolean.TRUE.equals(on) ? R.string.house_bookmarked : R.string.house_bookmark));
        btnBookmark.setOnClickListener(v -> viewModel.onBookmarkClicked());
        // a draft's preview (in the creation form): publishing it
        Button btnPublish = view.findViewById(R.id.btnPublish);
        // The publish button shows only while loadingMore holds true; a null or false value hides
        // it.
        viewModel.loadingMore.observe(getViewLifecycleOwner(), preview -> btnPublish.setVisibility(Boolean.TRUE.equals(preview) ? View.VISIBLE : View.GONE));
        btnPublish.setOnClickListener(v -> viewModel.refresh());
        // a bookmark asked for while logged out: the login dialog, then the same action again
        viewModel.loadResult.observe(getViewLifecycleOwner(), retry -> {
            // Any value that is not a Function0 is ignored, and the cast inside onSuccess relies
            // on this check. The callback keeps the lambda until the login succeeds and runs it
            // then.
            if (retry instanceof Function0) {
                AppUtils.showLoginDialog(getParentFragmentManager().beginTransaction(), new ActivityCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        ((Function0<?>) retry).invoke();
                    }
                }, new GAParam(getContext(), "property"));
            }
        });
        // searchText, keyword and filterChanges each show their message once per new value.
        // LiveData hands its last value to a new observer, so rebuilding the view shows the latest
        // message again.
        viewModel.searchText.observe(getViewLifecycleOwner(), message -> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());
        viewModel.keyword.observe(getViewLifecycleOwner(), message -> AppUtils.showErrorDialog(getContext(), message));
        viewModel.filterChanges.observe(getViewLifecycleOwner(), error ->
                AppUtils.showErrorDialog(getContext(), ErrorMessageHelper.getMessage(error, getContext())));
        return view;
    }

    /**
     * Static, so it holds no fragment reference and works on the view it is given. The sale price
     * is shown unless its text is empty, in which case the rent price is used; for example, a sale
     * text of "" and a rent text of "15000" shows 15000.
     */
    private static void show(View view, House house) {
        ((TextView) view.findViewById(R.id.tvName)).setText(house.getDisplayName());
        ((TextView) view.findViewById(R.id.tvDistrict)).setText(house.getDistrictDisplay());
        ((TextView) view.findViewById(R.id.tvPrice)).setText(
                house.getSellPriceDisplay().isEmpty() ? house.getRentPriceDisplay() : house.getSellPriceDisplay());
        ((TextView) view.findViewById(R.id.tvArea)).setText(house.getNetArea());
        ((TextView) view.findViewById(R.id.tvDescription)).setText(house.getDescription());
    }
}
