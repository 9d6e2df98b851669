/*
 * Builds the filter choices at run time once the API answers; the layout supplies only the
 * container and the Apply button. The three RadioGroup fields stay null until their group arrives,
 * and chosen reads null as "", so Apply before the response, or with a group missing, sends empty
 * values. Each option's value rides in its button's tag, and district options carry area and
 * district values joined by "|", which Apply splits back into two values.
 */
package soldelia.price.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;

import java.util.List;

import de.greenrobot.event.EventBus;

import soldelia.price.app.ErrorHandler;
import soldelia.price.app.R;
import soldelia.price.app.productDetail.QuotationFilterEvent;
import soldelia.price.dto.TListQuotationFilter;
import soldelia.price.dto.TQuotationFilter;
import soldelia.price.dto.TQuotationFilterDistrictGroup;
import soldelia.price.dto.TQuotationFilterWrapper;
import soldelia.price.service.TPhoneService;

/**
 * The quotation filter of a product: one choice each of price source, price type and district
 * (from the API's filter groups; "Any" first). "Apply" sends the choice to the product page
 * ({@link QuotationFilterEvent}) and goes back to it.
 */
public class ProductFilterFragment extends Fragment {

    private static final String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";
    private RadioGroup sources;
    private RadioGroup priceTypes;
    private RadioGroup districts;

    public static ProductFilterFragment getInstance(String productId) {
        ProductFilterFragment fragment = new ProductFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayout groups = view.findViewById(R.id.filterGroups);
        // "" when no product id was given.
        final String productId = requireArguments().getString(ARG_PRODUCT_ID, "");
        TPhoneService.createSafely(this).listQuotationFilter(new Response.Listener<TQuotationFilterWrapper>() {
            @Override
            public void onResponse(TQuotationFilterWrapper response) {
                TListQuotationFilter filter = response.getListQuotationFilter();
                // The answer can arrive after the view is gone; a null getView then means nothing
                // is added.
                if (getView() == null || filter == null) {
                    return;
                }
                if (filter.getPriceSourceGroup() != null) {
                    sources = addGroup(groups, filter.getPriceSourceGroup().getGroupName(), filter.getPriceSourceGroup().getQuotationFilters());
                }
                if (filter.getHwGroups() != null) {
                    priceTypes = addGroup(groups, filter.getHwGroups().getGroupName(), filter.getHwGroups().getQuotationFilters());
                }
                if (filter.getAreaGroup() != null && filter.getAreaGroup().getDistrictGroups() != null) {
                    // Districts of every area are flattened into one group: area "North" with
                    // value "3" and district "D1" with value "7" gives the label "North - D1" and
                    // the tag "3|7".
                    java.util.List<TQuotationFilter> all = new java.util.ArrayList<>();
                    for (TQuotationFilterDistrictGroup area : filter.getAreaGroup().getDistrictGroups()) {
                        if (area.getDistricts() != null) {
                            for (TQuotationFilter district : area.getDistricts()) {
                                TQuotationFilter option = new TQuotationFilter();
                                option.name = area.getArea() + " - " + district.name;
                                option.value = area.getValue() + "|" + district.value;
                                all.add(option);
                            }
                        }
                    }
                    // Areas without districts add nothing, so if none have any, the group holds
                    // only "Any".
                    districts = addGroup(groups, filter.getAreaGroup().getGroupName(), all);
                }
            }
        }, new ErrorHandler(getActivity()), productId);
        view.findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With "Any" chosen, the tag "" has no bar and both district and area go as "".
                // For "3|7", the event gets "7", the part after the bar, before "3", the part
                // before it.
                String district = chosen(districts);
                int bar = district.indexOf('|');
                EventBus.getDefault().post(new QuotationFilterEvent(productId, chosen(sources), chosen(priceTypes),
                        bar < 0 ? "" : district.substring(bar + 1), bar < 0 ? "" : district.substring(0, bar)));
                // Closes the filter after posting, returning to the previous entry on the back
                // stack.
                getParentFragmentManager().popBackStack();
            }
        });
    }

    private RadioGroup addGroup(LinearLayout groups, String title, List<TQuotationFilter> options) {
        // Headers and groups are built in code; the padding values are raw pixels.
        TextView header = new TextView(getContext());
        header.setText(title);
        header.setPadding(0, 24, 0, 8);
        groups.addView(header);
        RadioGroup group = new RadioGroup(getContext());
        RadioButton any = new RadioButton(getContext());
        any.setText(R.string.pr_quotation_filter_any);
        // An empty tag, so choosing "Any" sends "" for that group.
        any.setTag("");
        group.addView(any);
        for (int i = 0; options != null && i < options.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setText(options.get(i).name);
            // A null value is tagged "", which sends the same as "Any".
            button.setTag(options.get(i).value == null ? "" : options.get(i).value);
            group.addView(button);
        }
        // RadioGroup gives an id to each button added without one, so "Any" has an id here. This
        // call and setChecked both make "Any" the starting choice, so an untouched group sends "".
        group.check(any.getId() == View.NO_ID ? View.NO_ID : any.getId());
        any.setChecked(true);
        groups.addView(group);
        return group;
    }

    private static String chosen(RadioGroup group) {
        if (group == null) {
            return "";
        }
        // With nothing checked the id is View.NO_ID, findViewById returns null, and "" is sent.
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? "" : String.valueOf(checked.getTag());
    }
}
