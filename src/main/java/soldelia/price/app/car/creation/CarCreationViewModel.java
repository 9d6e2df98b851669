/*
 * Drives the car listing form. On construction it requests the form for the given item id (empty
 * for a new listing), seeds values from the fields' preset values, and publishes the first
 * section, the product status and progress through LiveData. The screen then edits values, calls
 * publish, which validates every field before sending, and calls changeStatus for status actions.
 * All requests run on the IO scheduler, deliver on the main thread, share one CompositeDisposable
 * and report failures through fail.
 */
package soldelia.price.app.car.creation;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import soldelia.price.app.R;
import soldelia.price.app.car.dto.CarFormWrapper;
import soldelia.price.app.car.dto.CarPopupWindowInfo;
import soldelia.price.app.form.dto.FormField;
import soldelia.price.app.form.dto.FormPage;
import soldelia.price.app.form.dto.FormProductStatus;
import soldelia.price.app.form.dto.FormSection;
import soldelia.price.dto.MutableStringLiveData;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.AppHelper;
import soldelia.price.util.CrashLogger;

/**
 * A car listing's creation form: its pages (for a new listing, or the listing of "extra_item_id"
 * with its status), the values typed, publishing them once every field is valid, and the status
 * actions of an existing listing.
 */
public final class CarCreationViewModel extends ViewModel {

    /** Whether back may ask to quit (while a form page shows). */
    public static final class QuitState {
        /**
         * Written only by setFormVisible.
         */
        public boolean canQuit;
    }

    public final MutableLiveData<FormSection> sectionLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> finishIdentityLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> finishLive = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessageLive = new MutableLiveData<>();
    public final MutableLiveData<String> alertLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> progressLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> closeNavigateLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showContentLive = new MutableLiveData<>();
    public final MutableLiveData<String> resultLive = new MutableLiveData<>();
    public final MutableLiveData<Pair<String, CarPopupWindowInfo>> resultPopupLive = new MutableLiveData<>();
    public final MutableLiveData<String> quitLive = new MutableLiveData<>();
    public final MutableLiveData<String> toastLive = new MutableLiveData<>();
    public final MutableLiveData<String> statusTextLive = new MutableLiveData<>();
    public final MutableStringLiveData<String> actionMenuLive = new MutableStringLiveData<>();
    public final MutableLiveData<Boolean> statusBarLive = new MutableLiveData<>();
    public final QuitState quitState = new QuitState();
    public String currentPage = "form";
    public FormProductStatus productStatus;
    /** The value of each field (by field id). */
    public final Map<String, String> values = new HashMap<>();
    /**
     * The listing id. It is null for a new listing until publish returns the server's pid; later
     * publishes and status changes then target that listing.
     */
    public String itemId;
    private final TPhoneService service;
    private final Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CarCreationViewModel(TPhoneService service, Context context, String itemId) {
        this.service = service;
        this.context = context;
        this.itemId = itemId;
        Map<String, String> params = new HashMap<>();
        // A new listing sends an empty pid rather than omitting it; publish and changeStatus
        // follow the same rule.
        params.put("pid", itemId != null ? itemId : "");
        disposables.add(service.requestCar("creation_form", params, CarFormWrapper.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> progressLive.setValue(true))
                .subscribe(wrapper -> {
                    progressLive.setValue(false);
                    // Only the first section is read. Its pages feed both the preset values and
                    // invalidField.
                    FormSection section = wrapper.getForm().getSections().get(0);
                    for (FormPage page : section.getPages()) {
                        for (FormField field : page.getFields()) {
                            // Fields without a preset value stay absent from values, and
                            // invalidField treats an absent value as empty.
                            if (field.getValue() != null) {
                                values.put(field.getId(), field.getValue());
                            }
                        }
                    }
                    productStatus = wrapper.getForm().getFormProductStatus();
                    // The status bar is shown only when the form carries a product status.
                    statusBarLive.setValue(productStatus != null);
                    if (productStatus != null) {
                        statusTextLive.setValue(productStatus.getStatus());
                    }
                    // Set last, so observers of the section find values and productStatus already
                    // filled in.
                    sectionLive.setValue(section);
                }, this::fail));
    }

    private void fail(Throwable throwable) {
        CrashLogger.log(throwable);
        progressLive.setValue(false);
        // The message is built from the throwable's cause.
        errorMessageLive.setValue(AppHelper.getErrorMessage(throwable.getCause(), context));
    }

    public void setFormVisible(boolean visible) {
        quitState.canQuit = visible;
    }

    /** The first field left empty though required, or longer than its maximum, refused with its message; else null. */
    public String invalidField() {
        // Walks pages and fields in form order, so the message names the first failing field.
        // sectionLive must already hold the loaded section.
        for (FormPage page : sectionLive.getValue().getPages()) {
            for (FormField field : page.getFields()) {
                String value = values.get(field.getId());
                // Values are trimmed before both checks, so "  " counts as empty and " abc " has
                // length 3.
                value = value != null ? value.trim() : "";
                // Only the string "1" marks a field as required; any other value, including null,
                // means optional.
                if ("1".equals(field.getRequired()) && value.isEmpty()) {
                    return context.getString(R.string.car_form_required, field.getName());
                }
                // A missing or empty max means no limit. With max "5", "abcdef" (6 characters)
                // fails. A max that is not a number throws NumberFormatException.
                if (field.getMax() != null && !field.getMax().isEmpty() && value.length() > Integer.parseInt(field.getMax())) {
                    return context.getString(R.string.car_form_too_long, field.getName(), field.getMax());
                }
            }
        }
        return null;
    }

    /** Publishes the values once every field is valid; the listing's id comes back as the result. */
    public void publish() {
        String invalid = invalidField();
        if (invalid != null) {
            errorMessageLive.setValue(invalid);
            return;
        }
        // A copy, so that adding pid never puts it into the form values.
        Map<String, String> params = new HashMap<>(values);
        params.put("pid", itemId != null ? itemId : "");
        disposables.add(service.requestCar("publish", params, CarFormWrapper.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> progressLive.setValue(true))
                .subscribe(wrapper -> {
                    progressLive.setValue(false);
                    // The returned pid replaces itemId, so a new listing becomes an existing one
                    // for later publishes and status changes.
                    itemId = wrapper.getPid();
                    resultLive.setValue(itemId);
                }, this::fail));
    }

    /** Applies a status action (activate, deactivate, sold, remove, update) to the listing. */
    public void changeStatus(String action) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", itemId != null ? itemId : "");
        params.put("status_action", action);
        // No progress is shown for status changes, unlike loading and publishing.
        disposables.add(service.requestCar("update_status", params, CarFormWrapper.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper -> {
                    // After a remove, the screen is asked to finish and the rest of the reply is
                    // not read.
                    if ("remove".equals(action)) {
                        finishLive.setValue(true);
                        return;
                    }
                    // A reply without a form keeps the previous product status.
                    productStatus = wrapper.getForm() != null ? wrapper.getForm().getFormProductStatus() : productStatus;
                    // An absent status shows as empty text.
                    statusTextLive.setValue(productStatus != null ? productStatus.getStatus() : "");
                    toastLive.setValue(wrapper.getStatus() != null ? wrapper.getStatus().getMessage() : null);
                }, this::fail));
    }

    @Override
    protected void onCleared() {
        // Uses dispose, not clear, because the view model is finished for good.
        disposables.dispose();
    }
}
