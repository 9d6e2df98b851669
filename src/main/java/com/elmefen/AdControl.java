/*
 * Shows an ad inside a RelativeLayout. setSID checks that the id is numeric, hides the view and
 * closes the dialogs recorded for that id. It then fetches the ad feed on a single background
 * executor and posts the parsed AdRoot back to the UI thread through handler. onFeedCompleted
 * filters the result and dispatches by banner type: standard banners render in the embedded
 * WebView, splash, crazy and overlay ads open browser dialogs, video goes to an external player
 * activity, and audio opens a MediaPlayerDialog. Per-SID rotation and the open-dialog list live in
 * Commons, and callers learn outcomes through the listener setters.
 */
package com.elmefen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmefen.CommonXMLHandler.AdRoot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class AdControl extends RelativeLayout {
	// Wrapper page for the inline banner, where %f takes a scale and %s the banner markup; the
	// script divides the scale by devicePixelRatio, rounds up to two decimals and writes it as
	// both initial and maximum scale, e.g. 3.375 on a ratio of 3 gives ceil(112.5)/100 = 1.13.
	private static final String STANDARD_BANNER_HTML_FORMAT = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta name='viewport' content='width=device-width' /><script>var _scale = %f/window.devicePixelRatio;_scale = Math.ceil(_scale*100)/100;document.querySelector('meta[name=\"viewport\"]').content = \"width=device-width, initial-scale=\"+_scale+\", maximum-scale=\"+_scale;</script></head><body style='text-align: center;margin: 0px;padding: 0px'>%s</body></html>";
	// Wrapper used for the dialog browsers; it has the same placeholders and scaling script and
	// adds an X-UA-Compatible meta tag.
	private static final String BROSWER_HTML_FORMAT = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv='X-UA-Compatible' content='chrome=1'><meta name='viewport' content='width=device-width' /><script>var _scale = %f/window.devicePixelRatio;_scale = Math.ceil(_scale*100)/100;document.querySelector('meta[name=\"viewport\"]').content = \"width=device-width, initial-scale=\"+_scale+\", maximum-scale=\"+_scale;</script></head><body style='text-align: center;margin: 0px;padding: 0px'>%s</body></html>";
	private Context context;
	private Display display;
	private WebView webview;
	private Commons.Language language;
	// Numeric ad slot id, empty until setSID accepts a value, and the key for the per-SID rotation
	// and dialog list kept in Commons.
	private String SID = "";
	// Bound to the thread that constructs the view, normally the UI thread; feed results and debug
	// refreshes are posted through it.
	private Handler handler = new Handler();
	private OnFeedCompletedListener onFeedCompletedListener;
	private OnAdCompletedListener onAdCompletedListener;
	private OnBrowserCloseListener onBrowserCloseListener = null;
	private OnFailedToLoadListener onFailedToLoadListener = null;
	// A single worker thread, so feed fetches from successive setSID calls run one at a time in
	// call order.
	private Executor singleTp;
	// Built in init; it adds each dialog it is told about to the current SID's list, which is what
	// dismissAllDialogs later empties.
	private OnDialogCreateListener onDialogCreateListener;
	// Height-to-width ratio used by onMeasure; it is 0.15 until a standard banner sets its own,
	// e.g. 50/320 = 0.15625.
	private float bannerRatio = 0.15f;
	// Holds the first positive measured width, which later measure passes reuse.
	private int measuredWidth = 0;
	// Overlay that takes the taps for non-interactive standard banners; null until the first such
	// banner is shown.
	private FrameLayout clickLayer;

	public void setOnFeedCompletedListener(
			OnFeedCompletedListener onFeedCompletedListener) {
		this.onFeedCompletedListener = onFeedCompletedListener;
	}

	public void setOnAdCompletedListener(
			OnAdCompletedListener onAdCompletedListener) {
		this.onAdCompletedListener = onAdCompletedListener;
	}

	public void setOnBrowserCloseListener(
			OnBrowserCloseListener onBrowserCloseListener) {
		this.onBrowserCloseListener = onBrowserCloseListener;
	}

	public void setOnFailedToLoadListener(
			OnFailedToLoadListener onFailedToLoadListener) {
		this.onFailedToLoadListener = onFailedToLoadListener;
	}

	public interface OnFeedCompletedListener {
		public abstract void onFeedCompleted();
	}

	public interface OnAdCompletedListener {
		public abstract void OnAdCompleted();
	}

	public interface OnBrowserCloseListener {
		public abstract void OnBrowserClose();
	}

	public interface OnFailedToLoadListener {
		public abstract void onFailedToLoad(Exception ex);
	}

	// Called with each dialog that the ad code creates; the control's own implementation records
	// the dialog under the current SID.
	public interface OnDialogCreateListener {
		public abstract void onDialogCreate(Dialog dialog);

	}

	// Turns on debug mode and starts a thread that posts a UI refresh every 500 ms, showing the
	// current time and the shared debug log; the loop has no exit, so each call starts one more
	// poller.
	public void initDebug(final TextView timerText, final EditText debugText) {
		Config.DEBUG = true;
		// Adds the no-suggestions flag while keeping the field's other input flags.
		debugText.setInputType(debugText.getInputType()
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		Thread debugerThread = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						handler.post(new Runnable() {
							public synchronized void run() {
								try {

									if (timerText != null) {
										SimpleDateFormat sdf = new SimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss");
										timerText.setText(sdf.format(new Date()));
									}

									String _debugString = "";

									// Trims the shared log to debugPoolSize by dropping the oldest
									// entries from the front.
									while (Config.debugList.size() > Config.debugPoolSize) {
										Config.debugList.remove(0);
									}

									// newest entries first
									for (int i = 0; i < Config.debugList.size(); i++) {
										// Prepending each entry reverses the list, e.g. [a, b, c]
										// becomes "c\nb\na\n".
										_debugString = Config.debugList.get(i)
												+ "\n" + _debugString;
									}

									// The field is rewritten only when the text has changed, so
									// unchanged ticks leave it alone.
									if (!debugText.getText().toString()
											.equals(_debugString)) {
										Config.debugText = _debugString;
										debugText.setText(_debugString);
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							};
						});
						// Limits posting to twice a second; an interrupt is caught and the loop
						// goes on.
						Thread.sleep(500);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			}
		});
		debugerThread.start();
	}

	// Every constructor goes through init; only the four-argument form passes a language.
	public AdControl(Context context) {
		super(context);
		init(context, null, null);
	}

	public AdControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, null);
	}

	public AdControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, null);
	}

	public AdControl(Context context, AttributeSet attrs, int defStyle,
			Config.Language language) {
		super(context, attrs, defStyle);
		init(context, attrs, language);
	}

	// Hides the control, closes every dialog recorded for the current SID, and clears the static
	// shown flags of CustomBuilder, ClassicBrowser and FullScreenBrowser.
	private void destroyAd() {

		Config.LogDebug("AdControl", "destroyAd");
		AdControl.this.setVisibility(View.GONE);
		dismissAllDialogs();

		CustomBuilder.isShown.set(false);
		ClassicBrowser.isShown.set(false);
		FullScreenBrowser.isShown.set(false);
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		Config.LogDebug("AdControl", "onWindowVisibilityChanged");
		super.onWindowVisibilityChanged(visibility);

		// Acts only when the window becomes visible again, for example after a rotation or on
		// return from another activity.
		if (visibility == View.VISIBLE) {
			int _orientation = display.getOrientation();
			try {
				// getOrientation gives a Surface rotation constant; if it differs from the one
				// stored for this SID, the new rotation is stored and the ad is torn down,
				// otherwise any open media player dialog is closed.
				if (_orientation != Commons.getOrientationBySID(SID)) {
					Config.LogDebug(
							"AdControl",
							("Orientation change to ")
									+ (_orientation == Surface.ROTATION_90 ? "Portrait"
											: "Landscape"));
					Commons.setOrientationBySID(SID, _orientation);
					destroyAd();
				} else {
					if (MediaPlayerDialog.mediaDialog != null) {
						MediaPlayerDialog.mediaDialog.dismiss();
					}
				}
			} catch (Exception e) {
				// If reading the stored state throws, a fresh rotation and an empty dialog list
				// are written for the SID and the media dialog is closed.
				Commons.setOrientationBySID(SID, display.getOrientation());
				Commons.setOpenedDialogsBySID(SID, new ArrayList<Dialog>());
				if (MediaPlayerDialog.mediaDialog != null) {
					MediaPlayerDialog.mediaDialog.dismiss();
				}
			}
		}
	}

	// Empties the SID's dialog list by dismissing and removing the head until none is left; a
	// dismiss that throws is ignored, so the element is still removed and the loop cannot stall on
	// it.
	private void dismissAllDialogs() {
		ArrayList<Dialog> openedDialogs = Commons.getOpenedDialogsBySID(SID);
		while (openedDialogs.size() > 0) {
			try {
				openedDialogs.get(0).dismiss();
				// Browser dialogs also get their built-in zoom controls switched off after being
				// dismissed.
				if (openedDialogs.get(0) instanceof ClassicBrowser) {
					ClassicBrowser tempBrowser = (ClassicBrowser) openedDialogs
							.get(0);
					tempBrowser.webview.getSettings()
							.setBuiltInZoomControls(false);
				}
			} catch (Exception e) {
			}
			openedDialogs.remove(0);
		}
	}

	// Runs each time a standard banner is shown; JavaScript must be on for the wrapper's scaling
	// script, caching is off and zoom is off.
	private void initWebView() {
		webview.setPadding(0, 0, 0, 0);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // setscrollbar
		// The id lets the click layer's RelativeLayout alignment rules refer to the WebView.
		webview.setId(webview.hashCode());
		// Overview mode needs API level 7 or later.
		if (Build.VERSION.SDK_INT >= 7) {
			webview.getSettings().setLoadWithOverviewMode(true);
		}
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// don't
																		// cache
		webview.getSettings().setSupportZoom(false);
	}

	// Resets the shared GPS string, checks permissions, takes the default display, creates the
	// executor and the dialog registrar, and adds the WebView. It then resolves language and SID.
	// The view starts GONE and becomes visible only when a standard banner page finishes loading.
	private void init(Context context, AttributeSet attrs, Config.Language language) {

		this.context = context;
		Commons.gpsLocation = "";
		Commons.checkPermission(context);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		singleTp = Executors.newSingleThreadExecutor();
		onDialogCreateListener = new OnDialogCreateListener() {

			@Override
			public void onDialogCreate(Dialog dialog) {
				Commons.getOpenedDialogsBySID(SID).add(dialog);
			}
		};
		AdControl.this.setPadding(0, 0, 0, 0);
		AdControl.this.setVisibility(View.GONE);
		// init webview
		webview = new WebView(context);
		AdControl.this.addView(webview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		try {

			// get language from xml attribute
			if (attrs != null) {
				// The attribute is compared case-sensitively with the lowercased enum names; any
				// other value leaves language unset at this point.
				String language_name = attrs
						.getAttributeValue(null, "language");
				if (Config.Language.TRADITIONAL_CHINESE.toString().toLowerCase()
						.equals(language_name)) {
					this.language = new Commons.Language(
							Config.Language.TRADITIONAL_CHINESE);
				} else if (Config.Language.SIMPIFIED_CHINESE.toString().toLowerCase()
						.equals(language_name)) {
					this.language = new Commons.Language(
							Config.Language.SIMPIFIED_CHINESE);
				}

				// set sid while initialize view
				if (attrs.getAttributeValue(null, "sid") != null) {
					setSID(attrs.getAttributeValue(null, "sid"));
				}

			}

			// otherwise take the language from the method argument, falling
			// back to English
			if (this.language == null && language != null) {
				this.language = new Commons.Language(language);
			} else if (this.language == null) {
				this.language = new Commons.Language(Config.Language.ENGLISH);
			}
		} catch (Exception ex) {
			// Errors are logged and swallowed, so construction still completes.
			Config.LogDebug("AdControl", "init Error");
			ex.printStackTrace();
		}

	}

	// Sets the height to width times bannerRatio, e.g. a width of 1080 gives 162 at the default
	// 0.15 and 168 (from 168.75) at 0.15625.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The first positive width is kept, so the zero-width exact measure in
		// standardBannerAction does not shrink the view once a width has been captured.
		if (measuredWidth <= 0) {
			measuredWidth = getMeasuredWidth();
		}
		int measuredHeight = (int) (measuredWidth * bannerRatio);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	public void log(String _name, String _message) {
		Config.LogDebug(_name, _message);
	}

	// Stores the coordinates in the shared Commons.gpsLocation as "lat,lon" before the normal
	// load, e.g. 25.03 and 121.56 become "25.03,121.56".
	public void setSID(final String sid, double latitude, double longitude) {
		Config.LogDebug("AdControl", "set SID with GPS, latitude:" + latitude
				+ " longitude:" + longitude);
		Commons.gpsLocation = ("" + latitude) + "," + longitude;
		setSID(sid);
	}

	// Runs on the UI thread with a parsed feed. Empty content is reported through onFailedToLoad.
	// While a media player is showing, only bannerad passes, and one audio or video ad arriving
	// right after a video playback is skipped once. Otherwise the method notifies the feed
	// listener, dispatches by type and fires the view tracker.
	private void onFeedCompleted(AdRoot adItem) {
		Config.LogDebug("AdControl", "XML Data Feed Completed");

		if (adItem.banner == null || adItem.banner.banner_content_url == null
				|| "".equals(adItem.banner.banner_content_url)) {
			if (onFailedToLoadListener != null) {
				onFailedToLoadListener.onFailedToLoad(new Exception(
						"Return item is emtpy"));
			}
			return;
		} else if (MediaPlayerDialog.isShown.get()
				&& !adItem.banner.banner_type.equals("bannerad")) {
			// Non-standard ads are dropped here without calling any listener.
			Config.LogDebug("AdControl",
					"Media Player is Shown, Only Starndard Banner will be executed");
			return;
		} else if (Commons.justPlayVideoBanner
				&& (adItem.banner.banner_type.equals("audioad") || adItem.banner.banner_type
						.equals("videoad"))) {
			// The flag is set by videoBannerAction before it launches the player; clearing it
			// means only the next media ad is skipped.
			Config.LogDebug("AdControl",
					"Video Player is just played, Media Banner will not be executed");
			Commons.justPlayVideoBanner = false;
			return;
		}

		// One click handler shared by the inline click layer and by the browser dialogs built
		// without user interaction; it passes the click to Commons.onAdClick.
		final View.OnClickListener sharedOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Config.LogDebug("AdControl", "Banner Clicked");

				try {
					Commons.onAdClick(context, adItem, language,
							onBrowserCloseListener, onDialogCreateListener);
				} catch (Exception ex) {
					Config.LogDebug(getClass().getName(), ex.getMessage());
				}
			};
		};

		if (onFeedCompletedListener != null) {
			onFeedCompletedListener.onFeedCompleted();
		}

		// A height of 0 or 1 on a non-media type marks a tracking-only item; audio and video are
		// shown whatever their height.
		if (adItem.banner.banner_height > 1
				|| adItem.banner.banner_type.equals("audioad")
				|| adItem.banner.banner_type.equals("videoad")) {
			Config.LogDebug("AdControl",
					"Banner Type: " + adItem.banner.banner_type);
			// Every "$$" pair is removed from the URL or markup; the regex escapes the dollar
			// signs, so "a$$b$$c" becomes "abc".
			adItem.banner.banner_content_url = adItem.banner.banner_content_url
					.replaceAll("\\$\\$", "");
			// Every type except bannerad opens a dialog or a player and updates the frequency cap
			// for this SID and banner id.
			switch (adItem.banner.getBannerType()) {
			case bannerad:
				standardBannerAction(adItem, sharedOnClickListener);
				break;
			case crazyad:
				splashBannerInit(adItem,
						crazyBannerBrowser(adItem, sharedOnClickListener));
				FrequencyCapHandler.update(context, SID, adItem.banner.bannerid
						+ "");
				break;
			case splashad:
				splashBannerInit(adItem,
						splashBannerBrowser(adItem, sharedOnClickListener));
				FrequencyCapHandler.update(context, SID, adItem.banner.bannerid
						+ "");
				break;
			case overlayad:
				splashBannerInit(adItem,
						overlayBannerBrowser(adItem, sharedOnClickListener));
				FrequencyCapHandler.update(context, SID, adItem.banner.bannerid
						+ "");
				break;
			case videoad:
				videoBannerAction(adItem);
				FrequencyCapHandler.update(context, SID, adItem.banner.bannerid
						+ "");
				break;
			case audioad:
				audioBannerAction(adItem);
				FrequencyCapHandler.update(context, SID, adItem.banner.bannerid
						+ "");
				break;
			// An unknown type returns before the view tracker is logged.
			default:
				if (onFailedToLoadListener != null) {
					onFailedToLoadListener.onFailedToLoad(new Exception(
							"unKnown Banner Type"));
				}
				return;

			}
			// The view tracker fires when dispatch returns, without waiting for any page load to
			// finish.
			Commons.logAdEvent(adItem.tracker.view_tracker_url, "View Tracker");

		} else {
			// tracking-only item: nothing to display
			Commons.logAdEvent(adItem.tracker.view_tracker_url, "View Tracker");
			// Tracking-only items report completion at once because nothing is loaded.
			if (onAdCompletedListener != null) {
				onAdCompletedListener.OnAdCompleted();
			}
		}

	}

	// When the ad takes user interaction, the browser is built without the shared click listener;
	// otherwise taps go to sharedOnClickListener. The crazy and splash builders make the same
	// choice.
	private ClassicBrowser overlayBannerBrowser(AdRoot adItem,
			View.OnClickListener sharedOnClickListener) {
		return adItem.banner.user_interaction.equals("YES") ? new TransparentBrowser(
				context, language, adItem, onDialogCreateListener)
				: new TransparentBrowser(context, language, adItem,
						sharedOnClickListener, onDialogCreateListener);
	}

	private ClassicBrowser crazyBannerBrowser(AdRoot adItem,
			View.OnClickListener sharedOnClickListener) {
		return adItem.banner.user_interaction.equals("YES") ? new FullScreenBrowser(
				context, language, adItem, onDialogCreateListener)
				: new FullScreenBrowser(context, language, adItem,
						sharedOnClickListener, onDialogCreateListener);
	}

	// Splash ads always get a close button, because close_button on the item is set to "YES"
	// before the browser is built.
	private ClassicBrowser splashBannerBrowser(AdRoot adItem,
			View.OnClickListener sharedOnClickListener) {
		adItem.banner.close_button = "YES";
		return adItem.banner.user_interaction.equals("YES") ? new ClassicBrowser(
				context, language, adItem, onDialogCreateListener)
				: new ClassicBrowser(context, language, adItem,
						sharedOnClickListener, onDialogCreateListener);
	}

	// Sets up a browser dialog for splash, crazy and overlay ads. It hides the logo, and hides the
	// close button when close_button is "NO". It wires completion with an optional auto-dismiss,
	// loads the content and forwards cancel and dismiss to onBrowserCloseListener. Any exception
	// goes to onFailedToLoad.
	private void splashBannerInit(AdRoot adItem, final ClassicBrowser adBroswer) {
		try {
			if (adItem.banner.close_button.equals("NO")) {
				adBroswer.setCloseButtonVisibility(View.GONE);
			}
			adBroswer.setImageLogoVisibility(View.GONE);
			adBroswer.setOnAdCompletedListener(new OnAdCompletedListener() {

				@Override
				public void OnAdCompleted() {

					// autodismiss is in seconds, e.g. 5 makes a new thread sleep 5000 ms and then
					// dismiss the dialog.
					if (adItem.banner.autodismiss > 0) {

						Thread autoDismissThread = new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									Thread.sleep(adItem.banner.autodismiss * 1000);
									adBroswer.dismiss();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						});
						autoDismissThread.start();
					}
					Config.LogDebug("AdControl", "OnAdCompleted");
					if (onAdCompletedListener != null) {
						onAdCompletedListener.OnAdCompleted();
					}
				}
			});

			// Scale used for html content: screen width over banner width, e.g. 1080 / 320 =
			// 3.375.
			float screenRatio = display.getWidth()
					/ (float) adItem.banner.banner_width;
			// Image content passes 0.0 instead of the ratio and relies on width:100% for sizing.
			if (adItem.banner.banner_content_type.equals("image")) {
				String contentHtml = "<img style=\"width:100%"
						+ "\" src=\""
						+ adItem.banner.banner_content_url
						+ "\"/>";
				adBroswer.loadDataWithBaseURL(
						String.format(BROSWER_HTML_FORMAT, (float) 0.0,
								contentHtml));
			} else if (adItem.banner.banner_content_type.equals("html")) {
				String contentHtml = "<div style='320px;float:left'>"
						+ adItem.banner.banner_content_url + "</div>";
				adBroswer.loadDataWithBaseURL(
						String.format(BROSWER_HTML_FORMAT, screenRatio,
								contentHtml));
			} else {
				// Any other content type is treated as a URL and loaded directly.
				adBroswer.loadUrl(adItem.banner.banner_content_url);
			}

			// On Android a cancel also dismisses the dialog, so a cancelled dialog reaches the
			// close listener through this handler and the dismiss handler as well.
			adBroswer.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (onBrowserCloseListener != null) {
						onBrowserCloseListener.OnBrowserClose();
					}

				}
			});

			adBroswer.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					if (onBrowserCloseListener != null) {
						onBrowserCloseListener.OnBrowserClose();
					}
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
			if (onFailedToLoadListener != null) {
				onFailedToLoadListener.onFailedToLoad(ex);
			}
		}
	}

	// Plays audio in a MediaPlayerDialog guarded by the static isShown flag; the flag is set
	// before creation and cleared on cancel, on dismiss or on any setup failure, which keeps to
	// one player at a time.
	private void audioBannerAction(AdRoot adItem) {
		if (MediaPlayerDialog.isShown.get()) {
			// A second audio ad that arrives while one is playing is only logged.
			Config.LogDebug("Commons", "Banner double Clicked");
		} else {
			MediaPlayerDialog.isShown.set(true);
			try {
				final MediaPlayerDialog mpDialog = new MediaPlayerDialog(
						context, null);

				mpDialog.setMediaPath(adItem.banner.banner_content_url);

				mpDialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Clearing the static reference and flag lets onFeedCompleted accept
						// non-standard ads again.
						MediaPlayerDialog.mediaDialog = null;
						MediaPlayerDialog.isShown.set(false);
						if (onBrowserCloseListener != null) {
							onBrowserCloseListener.OnBrowserClose();
						}
					}
				});

				mpDialog.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						MediaPlayerDialog.mediaDialog = null;
						MediaPlayerDialog.isShown.set(false);
						if (onBrowserCloseListener != null) {
							onBrowserCloseListener.OnBrowserClose();
						}
					}
				});

				// Playback starts before the dialog is shown.
				mpDialog.startPlay();
				mpDialog.show();
			} catch (Exception ex) {
				// Resetting the flag here keeps a failed setup from blocking later audio ads.
				MediaPlayerDialog.isShown.set(false);
				Toast.makeText(context, language.FAILED_OPEN_LINK,
						Toast.LENGTH_LONG).show();
				ex.printStackTrace();
			}
		}

	}

	private void videoBannerAction(AdRoot adItem) {
		try {
			Intent intentVideo = new Intent(
					android.content.Intent.ACTION_VIEW);
			intentVideo.setDataAndType(
					Uri.parse(adItem.banner.banner_content_url), "video/*");
			Commons.justPlayVideoBanner = true;
			context.startActivity(intentVideo);
		} catch (Exception ex) {
			Toast.makeText(context, language.FAILED_OPEN_LINK,
					Toast.LENGTH_LONG).show();
			ex.printStackTrace();
		}
	}

	// Renders a bannerad inline: it sets up the WebView, swaps the click layer, sizes the view by
	// the banner's aspect ratio and loads the content, then reveals the view and reports
	// completion when the page finishes.
	private void standardBannerAction(AdRoot adItem,
			final View.OnClickListener sharedOnClickListener) {

		initWebView();

		// When the ad content itself does not take interaction, a clickable layer is placed
		// exactly over the webview and routes taps to the shared click handler. The previous
		// banner's layer is removed first, so its handler no longer takes the taps.
		removeView(clickLayer);
		if (!adItem.banner.user_interaction.equals("YES")) {

			// transparent layer over the webview that catches the clicks
			clickLayer = new FrameLayout(context);
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			parms.addRule(RelativeLayout.ALIGN_LEFT, webview.getId());
			parms.addRule(RelativeLayout.ALIGN_RIGHT, webview.getId());
			parms.addRule(RelativeLayout.ALIGN_TOP, webview.getId());
			parms.addRule(RelativeLayout.ALIGN_BOTTOM, webview.getId());
			// The clickable layer takes the taps, so they do not reach the WebView beneath it.
			clickLayer.setClickable(true);
			clickLayer.setOnClickListener(sharedOnClickListener);
			this.addView(clickLayer, parms);
		}

		try {

			int height = adItem.banner.banner_height;
			int width = adItem.banner.banner_width;
			// A 320x50 banner gives 0.15625; since this is float division, a banner_width of 0
			// gives Infinity or NaN instead of throwing.
			bannerRatio = (float) height / (float) width;
			// Triggers onMeasure so the new ratio takes effect; the zero width spec is replaced by
			// the stored width whenever one was captured earlier.
			measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		float screenRatio = display.getWidth()
				/ (float) adItem.banner.banner_width;
		if (adItem.banner.banner_content_type.equals("image")) {
			Config.LogDebug("AdControl", "Banner Resource is Image");
			String contentHtml = "<img style=\"width:100%"
					+ "\" src=\""
					+ adItem.banner.banner_content_url
					+ "\"/>";

			// A null base URL loads the wrapper HTML; image banners pass a scale of 0.0 and html
			// banners pass screenRatio.
			webview.loadDataWithBaseURL(null,
					String.format(STANDARD_BANNER_HTML_FORMAT, (float) 0.0,
							contentHtml), "text/html", "utf8", null);
		} else if (adItem.banner.banner_content_type.equals("html")) {
			Config.LogDebug("AdControl", "Banner Resource is Html");
			String contentHtml = "<div style='320px;float:left'>"
					+ adItem.banner.banner_content_url + "</div>";
			webview.loadDataWithBaseURL(null,
					String.format(STANDARD_BANNER_HTML_FORMAT, screenRatio,
							contentHtml), "text/html", "utf8", null);
		} else {
			Config.LogDebug("AdControl", "Banner Resource is Link");
			webview.loadUrl(adItem.banner.banner_content_url);
		}

		// Extends CustomWebViewClient for the banner's own handling; onPageFinished shows the
		// control, which has been GONE since init or destroyAd, and then reports completion.
		webview.setWebViewClient(new CustomWebViewClient(context, language,
				adItem, onDialogCreateListener) {

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				AdControl.this.setVisibility(View.VISIBLE);
				Config.LogDebug("AdControl", "onPageFinished");
				try {

					if (onAdCompletedListener != null) {
						onAdCompletedListener.OnAdCompleted();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});
	}

	// Entry point for loading. Anything other than one or more ASCII digits, such as null or
	// "12a", is logged and ignored and the previous SID is kept. Per-SID state is created on first
	// use, any shown ad is cleared, and the feed is then fetched in the background.
	public void setSID(final String sid) {

		if (sid == null || sid.matches("[0-9]+") == false) {
			Config.LogDebug("AdControl", "Error SID:" + sid);
			return;
		} else {
			SID = sid;
			Config.LogDebug("AdControl", "SID:" + SID);
		}

		// State for an SID seen before is kept, so its stored rotation and dialog list carry over
		// across repeated setSID calls.
		if (!Commons.containSID(sid)) {
			Commons.setOrientationBySID(sid, display.getOrientation());
			Commons.setOpenedDialogsBySID(sid, new ArrayList<Dialog>());
		}
		// dismiss all the dialogs and hide the view while setting sid
		destroyAd();
		this.singleTp.execute(new Runnable() {

			@Override
			public void run() {

				// fetch the ad feed off the UI thread
				try {

					CommonXMLHandler mCommonXMLHandler = new CommonXMLHandler();
					// The fetch and parse run here on the executor thread; only the result is
					// posted to the UI thread.
					final AdRoot result = mCommonXMLHandler.update(context, sid);

					// A null result is only logged and no failure listener is called.
					if (result != null) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								try {
									// Exceptions during dispatch, including those thrown by the
									// caller's own listeners, are routed to onFailedToLoad.
									onFeedCompleted(result);
								} catch (Exception ex) {
									Config.LogDebug("AdControl",
											"onFeedCompleted Error");
									if (onFailedToLoadListener != null) {
										onFailedToLoadListener
												.onFailedToLoad(ex);
									}
								}
							}
						});
					} else {
						Config.LogDebug("AdControl", "XML Null Result");
					}

				} catch (Exception ex) {
					// Failures while fetching call onFailedToLoad on the executor thread, not on
					// the UI thread.
					Config.LogDebug("AdControl", "SID Can not be set");
					if (onFailedToLoadListener != null) {
						onFailedToLoadListener.onFailedToLoad(ex);
					}
				}

			}

		});

	}
}
