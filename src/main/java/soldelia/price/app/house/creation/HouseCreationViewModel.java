/*
 * Holds the state of the house form screen. The constructor loads the form and its HouseStatus
 * from HouseRepository on an IO thread and relays the repository's status text updates, while
 * refresh and save submit the form and report the outcome. Results arrive on the main thread in
 * LiveData and PublishSubject2 fields that the screen observes. The start, success and error
 * consumer classes in this package write these package-private fields directly. onCleared disposes
 * the status text subscription.
 */
package soldelia.price.app.house.creation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import android.content.Context;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Pair;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.app.house.dto.Form;
import soldelia.price.app.house.dto.HouseStatus;
import soldelia.price.base.dto.TStatus;
import soldelia.price.exception.NWServiceStatusError;

import org.jetbrains.annotations.NotNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import soldelia.price.util.CrashLogger;
import io.reactivex.disposables.Disposable;
import soldelia.price.app.HouseRepository;
import kotlin.jvm.internal.Intrinsics;
import soldelia.price.app.PublishSubject2;
import io.reactivex.schedulers.Schedulers;

public final class HouseCreationViewModel extends ViewModel {
  @NotNull public final HouseRepository repository;
  @NotNull final String formType;
  /**
   * Shared busy flag: set to true by each request's doOnSubscribe hook and back to false by its
   * success or error consumer.
   */
  @NotNull final MutableLiveData<Boolean> loading = new MutableLiveData<>();
  @NotNull final MutableLiveData<Form> formLiveData = new MutableLiveData<>();
  /**
   * Raised only when a form-load error carries status code 6000; other load failures go to
   * errorMessage.
   */
  @NotNull final PublishSubject2<Boolean> conflictFlag = new PublishSubject2<>();
  /**
   * Form-load failure text, either the status message or the generic fallback;
   * HiddenFeedbackConsumer also posts its feedback string here.
   */
  @NotNull final PublishSubject2<String> errorMessage = new PublishSubject2<>();
  /**
   * Failure text for submit requests: save, refresh, SaveErrorHandler and the delete and hide
   * error handlers publish here, while the constructor's load path does not.
   */
  @NotNull final PublishSubject2<String> loadError = new PublishSubject2<>();
  /**
   * identityFlag and nonIdentityFlag are the two success outcomes of refresh, chosen by whether
   * formType equals "identity"; RefreshDoneConsumer also raises nonIdentityFlag.
   */
  @NotNull final PublishSubject2<Boolean> identityFlag = new PublishSubject2<>();
  @NotNull final PublishSubject2<Boolean> nonIdentityFlag = new PublishSubject2<>();
  @NotNull final PublishSubject2<String> statusText = new PublishSubject2<>();
  /**
   * Status text from the last successful load, or the empty string when the status or its text is
   * null.
   */
  @NotNull public final MutableLiveData<String> statusLiveData = new MutableLiveData<>();
  /**
   * Raised by save(true) and by DeletedFeedbackConsumer; save(false), which reload uses, leaves it
   * alone.
   */
  @NotNull final PublishSubject2<Boolean> savedFlag = new PublishSubject2<>();
  @NotNull public final PublishSubject2<String> draftMessage = new PublishSubject2<>();
  @NotNull public final PublishSubject2<String> publishMessage = new PublishSubject2<>();
  @NotNull public final PublishSubject2<String> feedbackMessage = new PublishSubject2<>();
  @NotNull public final PublishSubject2<String> statusMessage = new PublishSubject2<>();

  /**
   * form and houseStatus are replaced on each successful load; houseStatus stays null until the
   * first one.
   */
  private Form form;

  public HouseStatus houseStatus;

  @Inject
  public HouseCreationViewModel(@Named("activity_bundle_form_type") @NotNull String formType, @NotNull HouseRepository repository)
  {
    this.formType = formType;
    this.repository = repository;

    // doOnSubscribe runs on the thread that calls subscribe, not on the IO or main scheduler, so
    // this constructor must run on the main thread for loading.setValue to be allowed.
    this.repository.loadForm()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(new Consumer() {
        @Override
        public void accept(Object value) {
          loading.setValue(Boolean.TRUE);
        }
      })
      .subscribe(new Consumer() {
        @Override
        public void accept(Object value) { final Pair pair = (Pair)value;
          // The load emits a kotlin Pair whose first element is the Form and whose second is its
          // HouseStatus.
          final Form loadedForm = (Form) pair.getFirst();
          final HouseStatus loadedStatus = (HouseStatus) pair.getSecond();
          loading.setValue(Boolean.FALSE);
          form = loadedForm;
          houseStatus = loadedStatus;
          formLiveData.setValue(form);
          final HouseStatus status = houseStatus;
          final String statusValue = status != null ? status.getStatus() : null;
          // Example: a HouseStatus whose getStatus() returns null, or no HouseStatus at all,
          // publishes "" instead of null.
          statusLiveData.setValue(statusValue != null ? statusValue : "");
        }
      }, (Consumer)(new Consumer() {
        @Override
        public void accept(Object value) { final Throwable error = (Throwable)value;
          CrashLogger.logException(error);
          loading.setValue(Boolean.FALSE);
          final Throwable cause = error.getCause();
          if (cause instanceof NWServiceStatusError) {
            NWServiceStatusError statusError = (NWServiceStatusError) cause;
            final TStatus status = statusError.getStatus();
            // Status code 6000 is reported through conflictFlag instead of a message.
            if (Intrinsics.areEqual(status != null ? status.getCode() : null, "6000")) {
              conflictFlag.setValue((Boolean.TRUE));
            } else {
              errorMessage.setValue((statusError.getStatus()!=null)?statusError.getStatus().getMessage():null);
            }
          } else {
            errorMessage.setValue((App.getAppContext().getString(R.string.pr_alert_message_unknownstatus)));
          }
        }
      }));

    // Only this stream's Disposable is kept for onCleared. Its errors are just logged by
    // LogErrorConsumer, and an error ends the stream, so statusText receives nothing afterwards.
    this.subscription = repository.statusTextUpdates
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer() {
        @Override
        public void accept(Object value) {
          statusText.setValue((String) value);
        }
      }, (Consumer)LogErrorConsumer.INSTANCE);
  }

  public final void refresh() {
    // Submits with false, where save passes true. On success Intrinsics.areEqual tolerates a null
    // formType and picks the flag. Errors go through SaveErrorHandler to loadError.
    repository.submitForm(false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new RefreshStartConsumer(this)).subscribe(new Consumer() {
      @Override
      public void accept(Object value) {
        loading.setValue(Boolean.FALSE);
        if (Intrinsics.areEqual("identity", formType)) {
          identityFlag.setValue(Boolean.TRUE);
        } else {
          nonIdentityFlag.setValue(Boolean.TRUE);
        }
      }
    }, (Consumer)(new SaveErrorHandler(this)));
  }

  // Saves the form without signalling completion through savedFlag.
  public static void reload(final HouseCreationViewModel model) {
    model.save(false);
  }

  public final void save(final boolean notify) {
    // The saved feedback text is posted on every successful submit; savedFlag follows only when
    // notify is true.
    repository.submitForm(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new SaveStartConsumer(this)).subscribe(new Consumer() {
      @Override
      public void accept(Object value) {
        loading.setValue(Boolean.FALSE);
        final PublishSubject2<String> target = feedbackMessage;
        final Context appContext = App.getAppContext();
        target.setValue(appContext.getResources().getString(R.string.pr_property_action_feedback_saved));
        if (notify) {
          savedFlag.setValue((Boolean.TRUE));
        }

      }
    }, (Consumer)(new Consumer() {
      @Override
      public void accept(Object value) {
        final Throwable error = (Throwable)value;
        CrashLogger.logException(error);
        loading.setValue(Boolean.FALSE);
        final Throwable cause = error.getCause();
        // Same mapping as SaveErrorHandler: a status-error cause yields its message, possibly
        // null, and anything else the generic text.
        if (cause instanceof NWServiceStatusError) {
          final TStatus status = ((NWServiceStatusError) cause).getStatus();
          loadError.setValue(status != null ? status.getMessage() : null);
        } else {
          loadError.setValue((App.getAppContext().getString(R.string.pr_alert_message_unknownstatus)));
        }
      }
    }));
  }

  @Override
  protected final void onCleared() {
    super.onCleared();
    // Disposing only when not already disposed lets a repeated onCleared call pass without effect.
    Disposable disposable = this.subscription;
    if(disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  private Disposable subscription;
}
