package soldelia.price.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The main screen's side drawer: the app's sections, the price home and the second-hand trade
 * market. Choosing one shows it in the main screen and closes the drawer. The main screen rebuilds
 * it (detach/attach) after a login or logout.
 */
public class DrawerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);
        view.findViewById(R.id.drawer_item_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection("");
            }
        });
        view.findViewById(R.id.drawer_item_trade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection("TRA");
            }
        });
        return view;
    }

    private void openSection(String section) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openSection(section, null);
        }
    }
}
