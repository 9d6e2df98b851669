/*
 * Shows one car's details and comments for the pid in the host activity's extra_item_id. Each
 * onStart sends two independent requests. One loads the car detail, fills the name and brand/type
 * lines and resumes the host's postponed enter transition. The other loads the comment list and
 * rebuilds the comment rows. onStop clears both. The comment button opens the add-comment screen
 * with the loaded car, so it does nothing until the detail request has succeeded.
 */
package soldelia.price.app.car.creation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.R;
import soldelia.price.app.car.comment.CarAddCommentActivity;
import soldelia.price.app.car.dto.Car;
import soldelia.price.app.car.dto.CarComment;
import soldelia.price.app.car.dto.CarDetailWrapper;
import soldelia.price.app.car.dto.ListCarCommentWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;
import soldelia.price.util.CrashLogger;

/**
 * A car's listing as its buyers see it: the car its host's intent names ("extra_item_id"), with its
 * brand and type and its comments, and the button that adds a comment.
 */
public class FormSectionFragment extends Fragment {

    /**
     * Null until the detail reply arrives; the comment button checks it.
     */
    public Car car;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_section, container, false);
        view.findViewById(R.id.btnComment).setOnClickListener(v -> {
            // A tap before the detail has loaded is ignored rather than opening the comment screen
            // without a car.
            if (car != null) {
                startActivity(new Intent(v.getContext(), CarAddCommentActivity.class).putExtra("extra_item", car));
            }
        });
        return view;
    }

    /** The car and its comments, again each time the page shows (a comment may have been added). */
    @Override
    public void onStart() {
        super.onStart();
        // Read from the activity's intent, not from fragment arguments, on every start.
        String pid = requireActivity().getIntent().getStringExtra("extra_item_id");
        TPhoneService service = new TPhoneService(this);
        // The two requests are not ordered. Either may answer first, and each writes only its own
        // views.
        disposables.add(service.requestCar("car_detail", Collections.singletonMap("pid", pid), CarDetailWrapper.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper -> {
                    // Stored first so the comment button can pass it on. The info line then reads
                    // "Brand Type" with both parts, "Brand " (with a trailing space) with only a
                    // brand, "Type" with only a type, and empty with neither.
                    car = wrapper.getCar();
                    ((TextView) requireView().findViewById(R.id.tvName)).setText(car.getDisplayName());
                    ((TextView) requireView().findViewById(R.id.tvInfo)).setText(
                            (car.getBrand() != null ? car.getBrand().getName() + " " : "") + (car.getPtype() != null ? car.getPtype().getName() : ""));
                    requireActivity().supportStartPostponedEnterTransition();
                }, this::showError));
        disposables.add(service.requestCar("list_comments", Collections.singletonMap("pid", pid), ListCarCommentWrapper.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper -> {
                    LinearLayout comments = requireView().findViewById(R.id.loComments);
                    // Old rows are removed first, so every restart shows the list once instead of
                    // appending duplicates.
                    comments.removeAllViews();
                    // A reply with no list or no comments leaves the section empty.
                    if (wrapper.getListComment() != null && wrapper.getListComment().getComment() != null) {
                        for (CarComment comment : wrapper.getListComment().getComment()) {
                            TextView row = new TextView(getContext());
                            // A missing member name passes through AppUtils.defaultString before
                            // formatting.
                            row.setText(getString(R.string.car_comment_row, AppUtils.defaultString(comment.getMemberName()), comment.getContent()));
                            comments.addView(row);
                        }
                    }
                }, this::showError));
    }

    private void showError(Throwable throwable) {
        CrashLogger.log(throwable);
        // Both requests share this handler, so a failure of either resumes the transition and
        // shows an error dialog.
        requireActivity().supportStartPostponedEnterTransition();
        AppUtils.showErrorDialog(getContext(), AppHelper.getErrorMessage(throwable.getCause(), getContext()));
    }

    @Override
    public void onStop() {
        // Uses clear, so the same container takes the next onStart's requests. Requests still
        // running are cancelled, and their callbacks will not reach a stopped view.
        disposables.clear();
        super.onStop();
    }
}
