package soldelia.price.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import soldelia.price.app.App;
import soldelia.price.app.BaseFragment;
import soldelia.price.app.R;
import soldelia.price.dto.TListFeatureHomePage;

/**
 * The home page the main screen shows first: the search box (its hint is the search placeholder
 * of the app config; a tap opens the search screen), a loading indicator while the feature page
 * loads, and the number of feature rows loaded. Its state comes from HomeViewModel.
 */
public class HomeFragment extends BaseFragment {

    public HomeViewModel viewModel;

    @Override
    public int getTitleRes() {
        return R.string.pr_side_menu_price;
    }

    @Override
    public String getScreenName() {
        return "/home";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView search = view.findViewById(R.id.home_search);
        final View progress = view.findViewById(R.id.home_progress);
        final TextView features = view.findViewById(R.id.home_features);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClassName(requireContext(), "soldelia.price.app.search.SacActivity"));
            }
        });
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) App.getAppComponent().homeViewModel();
            }
        }).get(HomeViewModel.class);
        viewModel.searchPlaceholder.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String placeholder) {
                search.setHint(placeholder == null || placeholder.isEmpty() ? getString(R.string.pr_search) : placeholder);
            }
        });
        viewModel.isLoading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
            }
        });
        viewModel.featureHomePage.observe(getViewLifecycleOwner(), new Observer<TListFeatureHomePage>() {
            @Override
            public void onChanged(TListFeatureHomePage page) {
                int rows = page == null || page.getFeatureList() == null ? 0 : page.getFeatureList().size();
                features.setText(getResources().getQuantityString(R.plurals.shell_home_feature_rows, rows, rows));
            }
        });
    }
}
