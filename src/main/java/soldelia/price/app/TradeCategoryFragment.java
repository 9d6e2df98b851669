/*
 * Builds a ListView in code, backed by an ArrayAdapter of TradeZone rows labelled with getName.
 * The zones come from the TradeZoneLoader singleton's current list. Only when that list is empty
 * does it start a load, and it appends the zones once the loader replies. onItemClickListener must
 * be set before the view is created, because it is copied into the list at that point.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;

import soldelia.price.dto.TradeZone;
import soldelia.price.util.TradeZoneLoader;

/**
 * The trade category drawer: the trade zones (as last loaded, else loaded now) in a list; a tap
 * goes to onItemClickListener, whose adapter item is the TradeZone.
 */
public class TradeCategoryFragment extends Fragment {

    public AdapterView.OnItemClickListener onItemClickListener;
    public ArrayAdapter<TradeZone> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<TradeZone>(inflater.getContext(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Replaces the default toString text of simple_list_item_1 with the zone's name.
                view.setText(getItem(position).getName());
                return view;
            }
        };
        adapter.addAll(TradeZoneLoader.getInstance(inflater.getContext()).getZones());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        if (adapter.isEmpty()) {
            TradeZoneLoader.getInstance(inflater.getContext()).load(new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // The reply can come after the fragment has left its activity; in that case
                    // nothing is added here.
                    if (getActivity() != null) {
                        // ArrayAdapter.addAll notifies the list by default, so the rows appear
                        // with no further call.
                        adapter.addAll(TradeZoneLoader.getInstance(getActivity()).getZones());
                    }
                }
            }, new ErrorHandler(getActivity()));
        }
        return listView;
    }
}
