package soldelia.price.dto;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import soldelia.price.app.R;
import soldelia.price.app.car.creation.CarCreationActivity;
import soldelia.price.app.car.creation.CarCreationViewModel;
import soldelia.price.app.form.dto.FormField;
import soldelia.price.app.form.dto.FormPage;

/**
 * One page ("extra_page_no") of the creation form of its host's view model: the page's title and
 * its fields, each typed into the form's values; the button goes to the next page, or on the last
 * page publishes.
 */
public class FormPageFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_page, container, false);
        CarCreationViewModel viewModel = ((CarCreationActivity) requireActivity()).viewModel;
        int pageNo = getArguments() != null ? getArguments().getInt("extra_page_no") : 0;
        List<FormPage> pages = viewModel.sectionLive.getValue().getPages();
        FormPage page = pages.get(pageNo);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(page.getTitle());
        LinearLayout fields = view.findViewById(R.id.loFields);
        for (FormField field : page.getFields()) {
            TextView label = new TextView(getContext());
            label.setText(field.getName());
            fields.addView(label);
            EditText input = new EditText(getContext());
            input.setTag(field.getId());
            input.setHint(field.getPlaceholder());
            input.setText(viewModel.values.get(field.getId()));
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    viewModel.values.put(field.getId(), s.toString());
                }
            });
            fields.addView(input);
        }
        boolean last = pageNo == pages.size() - 1;
        Button next = view.findViewById(R.id.btnNext);
        next.setText(last ? R.string.car_form_publish : R.string.car_form_next);
        next.setOnClickListener(v -> {
            if (last) {
                viewModel.publish();
                return;
            }
            Fragment nextPage = new FormPageFragment();
            Bundle args = new Bundle();
            args.putInt("extra_page_no", pageNo + 1);
            nextPage.setArguments(args);
            getParentFragmentManager().beginTransaction().replace(R.id.content, nextPage).addToBackStack(null).commit();
        });
        return view;
    }
}
