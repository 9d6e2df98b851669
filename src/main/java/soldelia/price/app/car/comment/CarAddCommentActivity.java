/*
 * Screen where the user writes and submits a comment on a car passed in the intent extra
 * "extra_item". onCreate gets a CommentViewModel from the injected factory and requires the Car.
 * It then binds the car name and observes five view-model LiveData values: loading state, dialog
 * message, blocking alert, inline error and the current member. Each submit click logs an
 * analytics event, then either sets the inline error for a blank comment or posts the comment
 * through the view model's repository. The request runs on an IO thread, and the view model's
 * progress, success and error handlers run on the main thread. The view model's LiveData is the
 * only channel back to the views.
 */
package soldelia.price.app.car.comment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.car.comment.AlertOkListener;
import soldelia.price.app.car.comment.CommentRepository;
import soldelia.price.app.car.comment.CommentViewModel;
import soldelia.price.app.car.comment.ShowProgressAction;
import soldelia.price.app.car.comment.StatusMapper;
import soldelia.price.app.car.comment.SubmitErrorConsumer;
import soldelia.price.app.car.comment.SubmitSuccessConsumer;
import soldelia.price.util.AppUtils;
import soldelia.price.util.Analytics;

import dagger.android.support.DaggerAppCompatActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.app.car.dto.Car;
import soldelia.price.app.car.dto.CarBrand;
import soldelia.price.app.car.dto.CarPtype;
import soldelia.price.dto.TMember;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class CarAddCommentActivity extends DaggerAppCompatActivity {

	/**
	 * Must be set by the time onCreate reads it. Dagger's DaggerAppCompatActivity injects fields
	 * during super.onCreate, which is called first.
	 */
	@Inject
	public ViewModelProvider.Factory viewModelFactory;
	/**
	 * Assigned in onCreate and read again by the submit handler.
	 */
	public CommentViewModel viewModel;
	/**
	 * The car taken from the intent. The member observer compares its creator id with the member's
	 * id.
	 */
	public Car car;
	public HashMap viewCache;

	public View _$_findCachedViewById(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		Object o = this.viewCache.get(i);
		if (o == null) {
			o = findViewById(i);
			this.viewCache.put(i, o);
		}
		return (View) o;
	}

	public void onCreate(Bundle bundle) {
		TextView textView;
		super.onCreate(bundle);
		setContentView(R.layout.activity_car_add_comment);
		ViewModelProvider.Factory factory = this.viewModelFactory;
		// A null factory skips to the uninitialized-property exception at the end of onCreate.
		if (factory != null) {
			ViewModel model = new ViewModelProvider(this, factory).get(CommentViewModel.class);
			Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th…entViewModel::class.java)");
			this.viewModel = (CommentViewModel) model;
			Intent intent = getIntent();
			// Each step tolerates null, so a missing intent, missing extras or a value that is not
			// a Car all leave car null.
			Bundle extras = intent != null ? intent.getExtras() : null;
			Serializable serializable = extras != null ? extras.getSerializable("extra_item") : null;

			Car car = (Car) (serializable instanceof Car ? serializable : null);
			if (car != null) {
				this.car = car;
				TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvName);
				Intrinsics.checkExpressionValueIsNotNull(textView2, "tvName");
				Car car2 = this.car;

				String displayName;
				// getDisplayName may return null, and the name view then shows an empty string.
				if (car2 == null || (displayName = car2.getDisplayName()) == null) {
					displayName = "";
				}
				textView2.setText((CharSequence) displayName);
				((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
					public final void onClick(View view) {
						CarAddCommentActivity.this.onBackPressed();
					}
				});
				CommentViewModel commentViewModel = this.viewModel;
				if (commentViewModel != null) {
					commentViewModel.isLoading.observe(this, new Observer() {
						public void onChanged(Object o) {
							Boolean loading = (Boolean) o;
							// Null values are ignored. True shows the progress view (VISIBLE)
							// and false removes it from layout (GONE).
							if (loading != null) {
								boolean showProgress = loading.booleanValue();
								View progressView = CarAddCommentActivity.this._$_findCachedViewById(R.id.progressView);
								Intrinsics.checkExpressionValueIsNotNull(progressView, "progressView");
								progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
							}
						}
					});
					CommentViewModel commentViewModel2 = this.viewModel;
					if (commentViewModel2 != null) {
						commentViewModel2.dialogMessage.observe(this, new CarAddCommentActivity$MessageObserver<>(0, this));
						CommentViewModel commentViewModel3 = this.viewModel;
						if (commentViewModel3 != null) {
							// Unlike dialogMessage, this handler does not filter out null.
							// setCancelable(false) means the dialog can't be closed by back or an
							// outside tap, only through the OK button and AlertOkListener.
							commentViewModel3.alertMessage.observe(this, new Observer() {
								public void onChanged(Object o) {
									String message = (String) o;
									AlertDialog.Builder builder = new AlertDialog.Builder(CarAddCommentActivity.this);
									builder.setMessage(message);
									builder.setPositiveButton(R.string.pr_general_ok, new AlertOkListener(this));
									builder.setCancelable(false);
									builder.show();
								}
							});
							CommentViewModel commentViewModel4 = this.viewModel;
							if (commentViewModel4 != null) {
								// Inline errors go to tvError, including the blank-comment message
								// set by the submit handler.
								commentViewModel4.inlineError.observe(this, new CarAddCommentActivity$MessageObserver<>(1, this));
								CommentViewModel commentViewModel5 = this.viewModel;
								if (commentViewModel5 != null) {
									commentViewModel5.member.observe(this, new Observer() {
										public void onChanged(Object o) {
											TMember tMember = (TMember) o;
											if (tMember != null) {
												TextView textView = (TextView) CarAddCommentActivity.this._$_findCachedViewById(R.id.tvPublisher);
												Intrinsics.checkExpressionValueIsNotNull(textView, "tvPublisher");
												textView.setText((CharSequence) tMember.getUsername());
												TextView textView2 = (TextView) CarAddCommentActivity.this._$_findCachedViewById(R.id.tvPublisherType);
												Intrinsics.checkExpressionValueIsNotNull(textView2, "tvPublisherType");
												Car car = CarAddCommentActivity.this.car;
												// Intrinsics.areEqual is null-safe equality, and two
												// nulls count as equal. When the ids match, the
												// label reads seller in green. Otherwise it reads
												// buyer in orange.
												boolean isSeller = Intrinsics.areEqual(tMember.getMemberId(), car != null ? car.getCreatedByMemberId() : null);
												if (isSeller) {
													TextView textView3 = (TextView) CarAddCommentActivity.this._$_findCachedViewById(R.id.tvPublisherType);
													Intrinsics.checkExpressionValueIsNotNull(textView3, "tvPublisherType");
													// Resources and context come from textView2, the
													// same cached tvPublisherType view that textView3
													// and textView4 refer to.
													Resources resources = textView2.getResources();
													textView3.setText(resources != null ? resources.getString(R.string.pr_car_detail_comment_seller) : null);
													((TextView) CarAddCommentActivity.this._$_findCachedViewById(R.id.tvPublisherType)).setTextColor(ContextCompat.getColor(textView2.getContext(), R.color.priceGreen));
												} else if (!isSeller) {
													TextView textView4 = (TextView) CarAddCommentActivity.this._$_findCachedViewById(R.id.tvPublisherType);
													Intrinsics.checkExpressionValueIsNotNull(textView4, "tvPublisherType");
													Resources resources2 = textView2.getResources();
													textView4.setText(resources2 != null ? resources2.getString(R.string.pr_car_detail_comment_buyer) : null);
													((TextView) CarAddCommentActivity.this._$_findCachedViewById(R.id.tvPublisherType)).setTextColor(ContextCompat.getColor(textView2.getContext(), R.color.orange));
												}
											}
										}
									});
									((EditText) _$_findCachedViewById(R.id.etComment)).addTextChangedListener(new TextWatcher() {
										public void afterTextChanged(Editable editable) {
											// Clears the inline error as soon as the text has a
											// non-blank character. Whitespace-only text leaves the
											// error shown.
											if (editable != null && !kotlin.text.StringsKt.isBlank(editable)) {
												TextView textView = (TextView) CarAddCommentActivity.this._$_findCachedViewById(R.id.tvError);
												Intrinsics.checkExpressionValueIsNotNull(textView, "tvError");
												textView.setText("");
											}
										}

										public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
										}

										public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
										}
									});
									textView = (TextView) _$_findCachedViewById(R.id.btnSubmit);
									// Submit clicks, throttled to one per second
									com.jakewharton.rxbinding2.view.RxView.clicks(textView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
										public final void accept(Object obj) {
											Serializable serializable;
											// The car is read again from the intent rather than
											// from the car field. If none is found, analytics is
											// skipped but the comment is still submitted.
											Intent intent = CarAddCommentActivity.this.getIntent();
											Bundle extras = intent != null ? intent.getExtras() : null;
											if (extras != null) {
												serializable = extras.getSerializable("extra_item");
											} else {
												serializable = null;
											}

											Car car = (Car) (serializable instanceof Car ? serializable : null);
											if (car != null) {
												Context context = App.appContext;
												String str = Analytics.SUBMIT_COMMENT_EVENT;
												// Numbered analytics slots. Keys 2 and 3 are added
												// only for a non-null, non-empty type or brand name,
												// so a car without a brand sends no key 3.
												HashMap hashMap = new HashMap();
												hashMap.put(Integer.valueOf(1), Analytics.CAR_CATEGORY);
												CarPtype ptype = car.getPtype();
												String name = ptype != null ? ptype.getName() : null;
												if (name != null && name.length() > 0) {
													hashMap.put(Integer.valueOf(2), name);
												}
												CarBrand brand = car.getBrand();
												String name2 = brand != null ? brand.getName() : null;
												if (name2 != null && name2.length() > 0) {
													hashMap.put(Integer.valueOf(3), name2);
												}
												hashMap.put(Integer.valueOf(6), AppUtils.getTrackingLabel(App.appContext));
												hashMap.put(Integer.valueOf(12), car.getPid());
												Analytics.trackEvent(context, "user", str, hashMap);
											}
											CarAddCommentActivity carAddCommentActivity = CarAddCommentActivity.this;
											CommentViewModel commentViewModel = carAddCommentActivity.viewModel;
											// A null view model throws through Kotlin's Intrinsics
											// before the comment is read.
											if (commentViewModel == null) {
												Intrinsics.throwUninitializedPropertyAccessException("viewModel");
												throw null;
											}
											EditText editText = (EditText) carAddCommentActivity._$_findCachedViewById(R.id.etComment);
											Intrinsics.checkExpressionValueIsNotNull(editText, "etComment");
											String comment = editText.getText().toString();
											Intrinsics.checkParameterIsNotNull(comment, "comment");
											// isBlank also matches whitespace-only text. The fixed
											// message then shows in tvError, and no request is
											// made.
											if (kotlin.text.StringsKt.isBlank(comment)) {
												commentViewModel.inlineError.setValue("留言不能為空");
												return;
											}
											CommentRepository commentRepository = commentViewModel.repository;
											Objects.requireNonNull(commentRepository);
											Intrinsics.checkParameterIsNotNull(comment, "comment");
											// Posts for the repository's own car, not the one read
											// from the intent. A pid that isn't numeric makes
											// Integer.parseInt throw inside accept.
											Single request = commentRepository.api.postComment(Integer.parseInt(commentRepository.car.getPid()), comment).map(StatusMapper.INSTANCE);
											Intrinsics.checkExpressionValueIsNotNull(request, "carApi.postComment(car.p\u2026n@map it.status\n        }");
											// The subscribeOn and observeOn calls put the network
											// call on an IO thread and the results on the main
											// thread. ShowProgressAction runs on the subscribing
											// main thread before the request starts. The success
											// and error consumers each get the view model to
											// report the outcome through its LiveData.
											request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ShowProgressAction(commentViewModel)).subscribe(new SubmitSuccessConsumer(commentViewModel), new SubmitErrorConsumer(commentViewModel));
										}
									}, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
									// Normal exit once everything is wired. The throws below are
									// reached only if the factory, car or view model is missing.
									return;
								}
							}
						}
					}
				}
				Intrinsics.throwUninitializedPropertyAccessException("viewModel");
				throw null;
			}
			// Thrown when the intent carries no Car under "extra_item".
			throw new IllegalArgumentException();
		}
		Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
		throw null;
	}
}
