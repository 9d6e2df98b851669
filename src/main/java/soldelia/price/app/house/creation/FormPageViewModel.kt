/*
 * View model for one page of a multi-page form. loadPage fetches the page from HouseRepository and
 * posts it, together with a progress percentage, on the main thread. putValue writes each answer
 * into the repository's shared values map and may trigger a refresh and reload of the page.
 * validate passes the page's fields, with supplements expanded, through FormFieldValidator, which
 * fills the private errorMessages map that putValue also prunes. UI actions go out through the
 * PublishSubject2 streams, and image uploads update the FormMedia object they are given.
 */
package soldelia.price.app.house.creation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.text.TextUtils

import javax.inject.Inject
import javax.inject.Named

import soldelia.price.app.App
import soldelia.price.app.R
import soldelia.price.app.house.dto.FormAddr
import soldelia.price.app.house.dto.FormField
import soldelia.price.app.house.dto.FormMedia
import soldelia.price.app.house.dto.FormPage
import soldelia.price.dto.UploadPendingImage

import soldelia.price.util.AppUtils
import soldelia.price.util.CrashLogger
import soldelia.price.app.car.creation.FormNavigator
import soldelia.price.app.HouseRepository
import soldelia.price.app.PublishSubject2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class FormPageViewModel @Inject constructor (val repository: HouseRepository, val formNavigator: FormNavigator, @param:Named("fragment_bundle_page_no") val pageNo: Int) : ViewModel() {

  val page: MutableLiveData<FormPage> = MutableLiveData()

  val loading: MutableLiveData<Boolean> = MutableLiveData()

  /**
   * Receives the errorMessages map itself, not a copy, each time errors are posted.
   */
  val errors: MutableLiveData<Map<String, String>> = MutableLiveData()

  val booleanEvents: PublishSubject2<Boolean> = PublishSubject2()

  /**
   * Events related to one FormField
   */
  val fieldEvents: PublishSubject2<FormField> = PublishSubject2()

  val clearEvent: PublishSubject2<Boolean>

  val scrollEvent: PublishSubject2<FormField>

  val focusEvent: PublishSubject2<FormField>

  val editEvent: PublishSubject2<FormField>

  val uploadingEvent: PublishSubject2<Boolean>

  val addresses: MutableLiveData<List<FormAddr>> = MutableLiveData()

  val pickEvent: PublishSubject2<FormField>

  val saveEvent: PublishSubject2<Boolean>

  val changeEvent: PublishSubject2<FormField>

  val completeEvent: PublishSubject2<Boolean> = PublishSubject2()

  val progress: MutableLiveData<Int> = MutableLiveData()

  val mediaEvent: PublishSubject2<FormMedia> = PublishSubject2()

  private val errorMessages: HashMap<String, String> = HashMap()

  /**
   * Not assigned in this class, so reading it before something assigns it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var pageRouter: Disposable

  /**
   * Assigns the subjects declared without an initializer; a val with no initializer must be set
   * here before the constructor finishes.
   */
  init {
    this.clearEvent = PublishSubject2()
    this.editEvent = PublishSubject2()
    this.scrollEvent = PublishSubject2()
    this.focusEvent = PublishSubject2()
    this.pickEvent = PublishSubject2()
    this.uploadingEvent = PublishSubject2()
    this.saveEvent = PublishSubject2()
    this.changeEvent = PublishSubject2()
  }

  fun loadPage() {
    val logMsg1 = StringBuilder()
    logMsg1.append("pageNo = ").append(pageNo)
    // The fetch runs on the io scheduler, the results are delivered on the main thread, and
    // failures are logged by ThrowableLogger.
    repository.getPage(pageNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Consumer<Any?> {

        override fun accept(o: Any?) {
          val page = o as FormPage
          page.let {
            this@FormPageViewModel.page.value = it
            // Multiplying by 1F forces float division; for example, page 2 of 4 gives 100 * 0.5 =
            // 50, where integer division would give 0.
            this@FormPageViewModel.progress.value =
              (100 * (this@FormPageViewModel.pageNo * 1F / (this@FormPageViewModel.repository.form?.pages?.size ?: 0))).toInt()
            // First identity field that has no text value yet
            val idField = it.fields.filter { "identity" == it.id }.firstOrNull {
              // A missing value or a non-String value counts as empty, because the as? cast turns
              // it into null.
              val value = this@FormPageViewModel.getFieldValue(it.id)
              (value as? String).isNullOrEmpty()
            }
            if (null != idField) {
              // Only the first matching field gets focus, and nothing is emitted when every
              // identity field already has text.
              this@FormPageViewModel.focusEvent.setValue(idField)
            }
          }
        }

      }, ThrowableLogger)
  }

  /**
   *
   * @param forceShowError       Whether this change need to refresh UI
   */
  fun putValue(key: String, value: Any, forceShowError: Boolean = true) {
    // Written before any refresh, so the repository's refresh and the reloaded page both see the
    // new value.
    repository.modified = true
    repository.values[key] = value
    page.value?.fields?.firstOrNull { it.id == key }?.let {
      // Only a field on the current page with needRefresh "1" causes a refresh; keys that are not
      // on the page are just stored.
      if ("1" == it.needRefresh) {
        repository.refresh().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe(object : Consumer<Any?> {
            override fun accept(o: Any?) {
              this@FormPageViewModel.loading.value = true
            }
          })
          .subscribe(object : Consumer<Any?> {
            override fun accept(o: Any?) {
              this@FormPageViewModel.loading.value = false
              // Reloads the page after a refresh, so the fields and the progress value are posted
              // again.
              this@FormPageViewModel.loadPage()
            }
          }, object : Consumer<Any?> {
            override fun accept(o: Any?) {
              CrashLogger.log(o as? Throwable)
              this@FormPageViewModel.loading.value = false
            }
          })
      }
    }

    // Clears a stale error once the user edits the field. With forceShowError false the entry is
    // still removed, and the change shows the next time errors are posted.
    if (errorMessages.containsKey(key)) {
      errorMessages.remove(key)
      if (forceShowError) {
        errors.value = errorMessages
      }
    }
  }

  /**
   * Checks the page's fields (a field with supplements through its supplements) and posts the errors
   * found; true when there are none.
   */
  fun validate(missingRequireMsg: String, needAcceptMsg: String, wrongFormatMsg: String): Boolean {
    // Cleared first, so errors from an earlier run do not survive once they are fixed.
    errorMessages.clear()
    val validator = FormFieldValidator(this, missingRequireMsg, needAcceptMsg, wrongFormatMsg)
    // concatMap keeps the field order. Because every source is synchronous (just or fromIterable),
    // blockingForEach finishes all checks before errors are posted. A field that has supplements
    // is replaced by them, so the parent field itself is not checked.
    Observable.fromIterable(page.value?.fields ?: emptyList())
      .concatMap { SupplementFlattener.apply(it) as Observable<*> }
      .blockingForEach(validator)
    errors.value = errorMessages
    return errorMessages.isEmpty()
  }

  fun getFieldValue(key: String): Any? {
    return repository.values[key]
  }

  fun requestDismiss() {
    clearEvent.setValue(true)
  }

  fun selectField(field: FormField) {
    editEvent.setValue(field)
  }

  fun startUploading() {
    uploadingEvent.setValue(true)
  }

  fun requestSave() {
    saveEvent.setValue(true)
  }

  fun requestComplete() {
    completeEvent.setValue(true)
  }

  fun uploadImage(image: FormMedia) {

    // uploadingEvent fires on subscribe, on success and on failure, so the UI can redraw the
    // loading state at each step.
    repository.uploadImage(image).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(object : Consumer<Any?> {
        override fun accept(o: Any?) {
          image.loading = true
          uploadingEvent.setValue(true)
        }
      })
      .subscribe(object : Consumer<Any?> {

        override fun accept(o: Any?) {
          val pendingImage = o as UploadPendingImage
          image.loading = false
          // On success the media keeps both the pending path and the remote URL from the response.
          image.pendingPath = pendingImage.imagePath
          image.remotePath = pendingImage.imageUrl
          uploadingEvent.setValue(true)
        }
      },
        object : Consumer<Any?> {
          override fun accept(o: Any?) {
            CrashLogger.log(o as? Throwable)
            image.loading = false
            uploadingEvent.setValue(true)
          }
        })
  }

  /**
   * Checks run in order (image, required, tnc, number, email, tel), and the first failing check
   * records one message and returns, so each field id has at most one error. A later field with
   * the same id overwrites an earlier one.
   */
  class FormFieldValidator(private val model: FormPageViewModel,
                           private val missingRequireMsg: String,
                           private val needAcceptMsg: String,
                           private val wrongFormatMsg: String) : Consumer<Any?> {

    override fun accept(o: Any?) {
      val field = o as FormField
      if ("image" == field.type) {
        // An image field with no value, or with an empty list, needs at least one picture.
        val value = model.getFieldValue(field.id) ?: run {
          model.errorMessages[field.id] = App.getAppContext().resources.getString(R.string.pr_property_form_error_at_least_1_pic)
          return
        }

        if (value is List<*> && value.isEmpty()) {
          model.errorMessages[field.id] = App.getAppContext().resources.getString(R.string.pr_property_form_error_at_least_1_pic)
          return
        }
      }

      if ("1" == field.required) {
        val value = model.getFieldValue(field.id)
        // Only blank Strings, empty Lists and null fail; a value of any other type passes the
        // required check.
        when (value) {
          is String -> {
            if (TextUtils.isEmpty(value.trim())) {
              model.errorMessages[field.id] = missingRequireMsg
              return
            }
          }
          is List<*> -> {
            if (value.isEmpty()) {
              model.errorMessages[field.id] = missingRequireMsg
              return
            }
          }
          null -> {
            model.errorMessages[field.id] = missingRequireMsg
            return
          }
        }
      }

      if ("tnc" == field.type) {
        // The value must be exactly the String "1"; any other value, including a non-String,
        // counts as not accepted.
        if (("1" != (model.getFieldValue(field.id) as? String ?: ""))) {
          model.errorMessages[field.id] = needAcceptMsg
          return
        }
      }

      if ("number" == field.type) {
        val value = model.getFieldValue(field.id) as? String ?: ""
        // The number, email and tel checks skip empty values, so blank optional fields pass and
        // emptiness is left to the required check.
        if (!TextUtils.isEmpty(value) && !AppUtils.isNumber(value)) {
          model.errorMessages[field.id] = wrongFormatMsg
          return
        }
      }

      if ("email" == field.type) {
        val value = model.getFieldValue(field.id) as? String ?: ""
        if (!TextUtils.isEmpty(value) && !AppUtils.isEmail(value)) {
          model.errorMessages[field.id] = App.getAppContext().getString(R.string.pr_property_form_error_email_format)
          return
        }
      }

      if ("tel" == field.type) {
        val value = model.getFieldValue(field.id) as? String ?: ""
        if (!TextUtils.isEmpty(value) && !AppUtils.isPhoneNumber(value)) {
          model.errorMessages[field.id] = wrongFormatMsg
        }
      }
    }
  }

  /**
   * Turns one field into an Observable of either the field itself or its supplement list, for use
   * with concatMap in validate.
   */
  object SupplementFlattener : Function<Any, Any> {
    override fun apply(o: Any): Any {
      val field = o as FormField
      return if (null == field.supplement || field.supplement.isEmpty()) {
        Observable.just(field)
      } else {
        Observable.fromIterable(field.supplement)
      }
    }
  }

  /**
   * Posts a received address list to the addresses LiveData.
   */
  class AddressListConsumer(private val model: FormPageViewModel) : Consumer<Any?> {

    override fun accept(o: Any?) {
      val addresses = o as List<FormAddr>
      model.addresses.value = addresses
    }
  }

  /**
   * Casts with as?, so a value that is not a Throwable reaches CrashLogger as null.
   */
  object ErrorLogger : Consumer<Any?> {
    override fun accept(o: Any?) {
      CrashLogger.log(o as? Throwable)
    }

  }

  /**
   * Failure consumer for loadPage's page fetch.
   */
  private object ThrowableLogger : Consumer<Any?> {
    override fun accept(o: Any?) {
      CrashLogger.log(o as? Throwable)
    }
  }

  companion object
}
