/*
 * Builds a form page's inputs at run time, in one of two modes chosen by the host activity. In
 * house mode the page arrives through FormPageViewModel's LiveData, and each field becomes a check
 * box, a photo button with a list of its pictures, a radio group or an edit text, followed by an
 * error line kept in errorViews by field id. Each edit is written back at once with putValue, and
 * validation results come back as a map that fills those error lines. Save and complete events
 * reach the activity-scoped HouseCreationViewModel. In car mode the view is built once from
 * CarCreationActivity's view model and its values map.
 */
package soldelia.price.dto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;
import soldelia.price.app.R;
import soldelia.price.app.house.creation.FormPageViewModel;
import soldelia.price.app.house.creation.HouseCreationViewModel;
import soldelia.price.app.house.dto.FormField;
import soldelia.price.app.house.dto.FormMedia;
import soldelia.price.app.house.dto.FormOption;
import soldelia.price.util.CrashLogger;

/**
 * One page of a creation form (FormPageViewModel, page "extra_page_no"): its fields to fill (text,
 * number, a choice among options, pictures to upload, terms to accept), each with its error; Next
 * checks the page and opens the next one or, on the last, sends the form; Save keeps it as a draft.
 * On the car listing form (CarCreationActivity) it shows a page of that form instead (carPage).
 */
public class FormPageFragment extends Fragment {

    /**
     * Request code checked in onActivityResult; results for any other code are ignored.
     */
    private static final int PICK_IMAGE = 1;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    public FormPageViewModel viewModel;

    /**
     * Maps field id to its error line. It is rebuilt on every page redraw, so the error observer
     * only touches views that are on screen.
     */
    private final Map<String, TextView> errorViews = new HashMap<>();

    /**
     * Id of the picture field whose Add button was pressed last; the picker's result is added to
     * that field.
     */
    private String pickingFor;

    @Override
    public void onAttach(@NonNull Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The car form reuses this layout but none of the house view models; it returns before
        // they are created.
        if (requireActivity() instanceof soldelia.price.app.car.creation.CarCreationActivity) {
            return carPage(inflater, container);
        }
        View view = inflater.inflate(R.layout.fragment_form_page, container, false);
        LinearLayout fields = view.findViewById(R.id.fieldContainer);
        // The page view model is scoped to this fragment, so each page has its own; the creation
        // view model is scoped to the activity and shared by every page.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(FormPageViewModel.class);
        // Built without the injected factory, so this gets the instance the activity already
        // holds, or one from the activity's default factory.
        HouseCreationViewModel creation = new ViewModelProvider(requireActivity()).get(HouseCreationViewModel.class);

        viewModel.getPage().observe(getViewLifecycleOwner(), page -> {
            ((TextView) view.findViewById(R.id.tvTitle)).setText(page.getTitle());
            // Old inputs and error lines are dropped before each redraw so errorViews keeps no
            // stale entries.
            fields.removeAllViews();
            errorViews.clear();
            for (FormField field : page.getFields()) {
                // A field with a non-empty supplement list is shown as those sub-fields instead of
                // itself. Example: a field with two supplement fields adds two inputs and none for
                // the parent.
                List<FormField> shown = field.getSupplement() != null && !field.getSupplement().isEmpty() ? field.getSupplement() : java.util.Collections.singletonList(field);
                for (FormField each : shown) {
                    addField(fields, each);
                }
            }
        });
        // Only fields that have a view get an error. A map key with no view is ignored, and a
        // shown field missing from the map has its error line hidden.
        viewModel.getErrors().observe(getViewLifecycleOwner(), errors -> {
            for (Map.Entry<String, TextView> entry : errorViews.entrySet()) {
                String error = errors.get(entry.getKey());
                entry.getValue().setText(error);
                entry.getValue().setVisibility(error != null ? View.VISIBLE : View.GONE);
            }
        });
        viewModel.getLoading().observe(getViewLifecycleOwner(), on ->
                view.findViewById(R.id.progressView).setVisibility(Boolean.TRUE.equals(on) ? View.VISIBLE : View.GONE));
        viewModel.getProgress().observe(getViewLifecycleOwner(), progress -> ((ProgressBar) view.findViewById(R.id.formProgress)).setProgress(progress));
        // Upload progress only rewrites the picture text lines; the inputs are left alone, so
        // typed text is not reset.
        viewModel.getUploadingEvent().observe(getViewLifecycleOwner(), any -> showImages(fields));
        // Page events are passed on to the shared creation model: save(true) for a save request,
        // refresh() when the form is complete.
        viewModel.getSaveEvent().observe(getViewLifecycleOwner(), any -> creation.save(true));
        viewModel.getCompleteEvent().observe(getViewLifecycleOwner(), any -> creation.refresh());
        creation.feedbackMessage.observe(getViewLifecycleOwner(), message -> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());

        view.findViewById(R.id.btnNext).setOnClickListener(v -> {
            // validate gets the three message texts so it can fill the error map itself; a false
            // result keeps the user on this page.
            if (!viewModel.validate(getString(R.string.pr_property_form_error_required), getString(R.string.pr_property_form_error_tnc),
                    getString(R.string.pr_property_form_error_format))) {
                return;
            }
            // Page numbers start at 0. With 3 pages, pageNo 1 gives 2 < 3 and opens page 2, while
            // pageNo 2 gives 3 < 3, which is false, so the form is completed.
            if (viewModel.getPageNo() + 1 < viewModel.getRepository().form.getPages().size()) {
                FormPageFragment next = new FormPageFragment();
                Bundle args = new Bundle();
                args.putInt("extra_page_no", viewModel.getPageNo() + 1);
                next.setArguments(args);
                // The back-stack entry lets Back return to this page.
                viewModel.getFormNavigator().fragmentManager.beginTransaction().replace(R.id.content, next).addToBackStack(null).commit();
            } else {
                viewModel.requestComplete();
            }
        });
        view.findViewById(R.id.btnSave).setOnClickListener(v -> viewModel.requestSave());
        // Observers are registered first, so the page and its errors reach views that already
        // exist.
        viewModel.loadPage();
        return view;
    }

    /**
     * The input kind is chosen in order. Type "tnc" gives a check box with no separate label.
     * Otherwise a label is added, and then "image" gives an Add button with a tagged text view, a
     * non-empty option list gives radio buttons, and anything else gives an edit text. The stored
     * value seeds each input, so a redrawn page keeps what was entered.
     */
    private void addField(LinearLayout fields, FormField field) {
        Context context = getContext();
        Object value = viewModel.getFieldValue(field.getId());
        if ("tnc".equals(field.getType())) {
            CheckBox box = new CheckBox(context);
            box.setText(field.getName());
            // Stored as "1" or "0"; any other stored value, null included, shows the box
            // unchecked.
            box.setChecked("1".equals(value));
            box.setOnCheckedChangeListener((v, checked) -> viewModel.putValue(field.getId(), checked ? "1" : "0", true));
            fields.addView(box);
        } else {
            TextView label = new TextView(context);
            label.setText(field.getName());
            fields.addView(label);
            if ("image".equals(field.getType())) {
                Button add = new Button(context);
                add.setText(R.string.house_form_add_photo);
                add.setOnClickListener(v -> {
                    // Recorded before the picker opens so the result can find its field.
                    pickingFor = field.getId();
                    // Any app offering image content may answer; its result comes back to
                    // onActivityResult under PICK_IMAGE.
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
                });
                fields.addView(add);
                TextView images = new TextView(context);
                // The tag ties this text view to its field id; showImages finds it by the
                // "images_" prefix.
                images.setTag("images_" + field.getId());
                fields.addView(images);
            } else if (field.getData() != null && !field.getData().isEmpty()) {
                // Buttons share one group, so picking one unchecks the rest, and each click stores
                // that option's id. A stored value that matches no option id leaves every button
                // unchecked.
                RadioGroup group = new RadioGroup(context);
                for (FormOption option : field.getData()) {
                    RadioButton button = new RadioButton(context);
                    button.setText(option.getName());
                    button.setChecked(option.getId().equals(value));
                    button.setOnClickListener(v -> viewModel.putValue(field.getId(), option.getId(), true));
                    group.addView(button);
                }
                fields.addView(group);
            } else {
                // A stored value that is not a String starts the box empty.
                EditText edit = new EditText(context);
                edit.setHint(field.getPlaceholder());
                edit.setText(value instanceof String ? (String) value : "");
                if ("number".equals(field.getType()) || "tel".equals(field.getType())) {
                    // Both number and tel get the phone keypad, which also offers symbols such as
                    // + and #, not only digits.
                    edit.setInputType(InputType.TYPE_CLASS_PHONE);
                }
                // The watcher is added after setText, so seeding the stored value does not write
                // it back; from then on, every change stores the full text.
                edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        viewModel.putValue(field.getId(), s.toString(), true);
                    }
                });
                fields.addView(edit);
            }
        }
        // Every field gets its own error line, hidden until the errors observer gives it text.
        TextView error = new TextView(context);
        error.setTextColor(0xffd32f2f);
        error.setVisibility(View.GONE);
        errorViews.put(field.getId(), error);
        fields.addView(error);
        // Runs after every field is added, so a picture list fills as soon as its text view
        // exists.
        showImages(fields);
    }

    /** Each picture field's pictures: uploaded, or still uploading. */
    @SuppressWarnings("unchecked")
    private void showImages(LinearLayout fields) {
        // Views are found by tag instead of kept references, so this keeps working after any
        // redraw.
        for (int i = 0; i < fields.getChildCount(); i++) {
            Object tag = fields.getChildAt(i).getTag();
            if (tag instanceof String && ((String) tag).startsWith("images_")) {
                // 7 is the length of "images_", so the rest of the tag is the field id; for
                // example, "images_photos" gives "photos".
                Object images = viewModel.getFieldValue(((String) tag).substring(7));
                StringBuilder text = new StringBuilder();
                // A value that is not a List counts as no pictures. Each picture is one line,
                // either the uploading text or its remote path, and a final trim drops the last
                // newline.
                for (FormMedia media : images instanceof List ? (List<FormMedia>) images : new ArrayList<FormMedia>()) {
                    text.append(media.getLoading() ? getString(R.string.house_form_uploading) : media.getRemotePath()).append('\n');
                }
                ((TextView) fields.getChildAt(i)).setText(text.toString().trim());
            }
        }
    }

    /** A picture picked: copied to the app's cache, added to its field and uploaded. */
    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on another request code, a cancelled pick, no returned URI, or no field to add
        // the picture to.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null || pickingFor == null) {
            return;
        }
        try {
            // The picked content is copied to a new file in the cache directory so FormMedia gets
            // a local path; the name always ends in .jpg whatever the picked format.
            File file = File.createTempFile("form-", ".jpg", requireContext().getCacheDir());
            // Try-with-resources closes both streams even when the copy fails.
            try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            Object images = viewModel.getFieldValue(pickingFor);
            // Copies the current list before adding, so putValue gets a new List and not the
            // stored one changed in place. Example: a field holding 2 pictures gets a 3-item list,
            // and then the third one starts uploading.
            List<FormMedia> list = images instanceof List ? new ArrayList<>((List<FormMedia>) images) : new ArrayList<>();
            FormMedia media = new FormMedia(file.getAbsolutePath(), "", "", "", false);
            list.add(media);
            viewModel.putValue(pickingFor, list, true);
            // The upload starts after the value is stored, so the field already lists the picture
            // when upload events redraw it.
            viewModel.uploadImage(media);
        } catch (Exception e) {
            // Any failure, whether creating the file or copying, is logged, and the picture is not
            // added to the field.
            CrashLogger.log(e);
        }
    }

    /**
     * A page of the car listing form (the car form's DTOs, app/form/dto) from its host's
     * CarCreationViewModel: the page's fields, each typed into the form's values; Next goes to the
     * next page, or on the last page publishes.
     */
    private View carPage(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_form_page, container, false);
        // Save and the progress bar belong to the house form only, so they are hidden here.
        view.findViewById(R.id.btnSave).setVisibility(View.GONE);
        view.findViewById(R.id.formProgress).setVisibility(View.GONE);
        soldelia.price.app.car.creation.CarCreationViewModel carForm = ((soldelia.price.app.car.creation.CarCreationActivity) requireActivity()).viewModel;
        // With no arguments the first page, 0, is shown.
        int pageNo = getArguments() != null ? getArguments().getInt("extra_page_no") : 0;
        // The current section value is read once, not observed. It must already be loaded, and a
        // later change to it does not redraw this page.
        List<soldelia.price.app.form.dto.FormPage> pages = carForm.sectionLive.getValue().getPages();
        soldelia.price.app.form.dto.FormPage page = pages.get(pageNo);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(page.getTitle());
        LinearLayout fields = view.findViewById(R.id.fieldContainer);
        for (soldelia.price.app.form.dto.FormField field : page.getFields()) {
            TextView label = new TextView(getContext());
            label.setText(field.getName());
            fields.addView(label);
            EditText input = new EditText(getContext());
            // The field id is kept on the input as its tag.
            input.setTag(field.getId());
            input.setHint(field.getPlaceholder());
            // A field with no stored value shows empty text.
            input.setText(carForm.values.get(field.getId()));
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change overwrites the field's entry in the activity's shared map, so
                    // values survive moving between pages.
                    carForm.values.put(field.getId(), s.toString());
                }
            });
            fields.addView(input);
        }
        // Fixed when the page is built. With 4 pages, only page 3 shows the publish label and
        // publishes on tap.
        boolean last = pageNo == pages.size() - 1;
        Button next = view.findViewById(R.id.btnNext);
        next.setText(last ? R.string.car_form_publish : R.string.car_form_next);
        next.setOnClickListener(v -> {
            if (last) {
                carForm.publish();
                return;
            }
            Fragment nextPage = new FormPageFragment();
            Bundle args = new Bundle();
            args.putInt("extra_page_no", pageNo + 1);
            nextPage.setArguments(args);
            // Car pages go through the parent fragment manager, while house pages use the form
            // navigator's manager; either way Back returns to the previous page.
            getParentFragmentManager().beginTransaction().replace(R.id.content, nextPage).addToBackStack(null).commit();
        });
        return view;
    }
}
