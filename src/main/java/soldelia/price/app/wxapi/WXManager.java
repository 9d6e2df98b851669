/*
 * Wraps the WeChat SDK to share a page or data payload, either as a new chat or moment message or
 * as the reply to a pending WeChat request tracked by WeChatRequestState. share checks the lazily
 * created API handle and that WeChat is installed. It then either sends at once or shows a two-row
 * dialog for picking moment or chat, and both paths end in sendMessage. sendMessage builds the
 * media message, sends it, retries once without thumbnail data, then clears the stored request and
 * transaction. The API handle, the dialog adapter and the process check live in static fields
 * shared by all callers.
 */
package soldelia.price.app.wxapi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.List;

import soldelia.price.app.R;
import soldelia.price.util.TUtil;

import soldelia.price.util.ErrorReporter;
import soldelia.price.util.WeChatRequestState;

public final class WXManager {
	/**
	 * Where a share goes: normal and moment send straight to scene 0 or 1, while undefined lets
	 * share decide or ask the user.
	 */
	public static enum WXDestination {
		undefined,
		moment,
		normal
	}
	/**
	 * Mutable share parameters read by sendMessage; thumbnail wins over thumbResId, and json is
	 * used only for chat shares to WeChat builds below the version cutoff.
	 */
	public static final class ShareContent {
		public String      url;
		public String      title;
		public String      description;
		public String      json;
		public int         thumbResId;
		public Bitmap      thumbnail;
		public WXDestination destination;
	}

	/**
	 * Created by the first successful getApi call and then reused for the life of the process.
	 */
	private static IWXAPI api;
	/**
	 * Kept only while a destination dialog is open; the dismiss listener resets it to null.
	 */
	private static WeChatShareAdapter adapter = null;
	/**
	 * Cached result of isWXPriceProcess: null until first checked, then fixed for the process.
	 */
	private static Boolean wxPriceRunning;
	/**
	 * Cleared when a request reply is built and when finishActivity runs.
	 */
	public static boolean shareInProgress;

	/**
	 * Creates the handle on demand. A failed creation (Exception or Error) is logged and leaves
	 * the field null, so the next call tries again and callers must check for null.
	 */
	public static IWXAPI getApi(Context context) {
		if (api == null) {
			try {
				api = WXAPIFactory.createWXAPI(context, null, false);
			} catch (Exception e) {
				TUtil.logError(e);
				api = null;
			} catch (Error e) {
				TUtil.logError(e);
				api = null;
			}
		} //~ if (api == null)
		return api;
	}

	/**
	 * Registers the app id with WeChat when a handle can be obtained; otherwise does nothing.
	 */
	public static void registerApp(Context context) {
		IWXAPI api = getApi(context);
		if (api != null) {
			boolean state = api.registerApp("YOUR_WECHAT_APP_ID");
			new StringBuilder("registerAppWithWeChat(): state: ").append(state);
		}
	}
	
	/**
	 * Returns silently with no API handle, and shows a toast and returns if WeChat is not
	 * installed. Otherwise it routes by content.destination; any Exception or Error while routing
	 * is logged and swallowed, so callers get no failure signal.
	 */
	public static void share(final Context context, final ShareContent content) {
		IWXAPI api = getApi(context);
		if (api == null) {
			return;
		} //~ if (api == null)
		if (api.isWXAppInstalled() == false) {
			String installWXMsg = context.getString(R.string.installwx);
			Toast.makeText(context, installWXMsg, Toast.LENGTH_SHORT).show();
			return;
		} //~ if (api.isWXAppInstalled() == false)

		TUtil.logTrace("TProductDetailsActivity support api? " + api.isWXAppSupportAPI() + " with api level: " + api.getWXAppSupportAPI());

		try {
			if (content.destination == WXDestination.normal) {
				sendMessage(context, content, 0);
			} else if (content.destination == WXDestination.moment){
				sendMessage(context, content, 1);
			} else {
				// True only when a WeChat request is pending and the current process name contains
				// WXPrice, ignoring case.
				boolean wxPriceInPip = false;
				int mainProcessId = android.os.Process.myPid();
				if (WeChatRequestState.hasRequest(context) == true) {
					if (isWXPriceProcess(context, mainProcessId)) {
						wxPriceInPip = true;
					} else {
						wxPriceInPip = false;
					}
				} else {
					wxPriceInPip = false;
				}

				boolean canDirectlyShare = false;
				// Ask for the destination only outside a WeChat request and on newer WeChat API levels
				if ((wxPriceInPip && WeChatRequestState.hasRequest(context))
						|| getApi(context).getWXAppSupportAPI() < 553779201)
					canDirectlyShare = true;

				// Example: with no pending request and a support level at or above the threshold,
				// both tests fail and the dialog is shown; with a pending request the message is
				// always built as a chat share (scene 0).
				if (canDirectlyShare || (WeChatRequestState.hasRequest(context))) {
					sendMessage(context, content, 0);
				} else {
					// Cancelling the dialog by touching outside it or pressing back sends nothing.
					final Dialog dialog = new Dialog(context, R.style.TransparentDialog);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setCancelable(true);
					dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
					LayoutInflater inflater = LayoutInflater.from(context);
					View view = inflater.inflate(R.layout.criteriadialog, null);
					ListView criteriaListView = (ListView) view.findViewById(R.id.criteriaDialogListView);
					// The adapter is built for the current context and released when the dialog
					// closes.
					if (adapter == null || adapter.context != context) {
						adapter = new WeChatShareAdapter(context);
					}
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface d) {
							adapter = null;
						}
					});
					criteriaListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();

					// Row positions match WeChatShareAdapter labels: 0 is moment (scene 1) and 1
					// is chat (scene 0); dismissing first also clears the static adapter.
					criteriaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
							view.setSelected(true);
							dialog.dismiss();
							// This runs after share has returned, so failures must be caught again
							// here rather than by share's own handler.
							try {
								switch (position) {
									case 0: {
										sendMessage(context, content, 1);
										break;
									}
									case 1: {
										sendMessage(context, content, 0);
										break;
									}
								}
							} catch (Exception e) {
								TUtil.logError(e);
								String msg = context.getString(R.string.wechatShareFailed);
								onShareFailed();
							} catch (Error e) {
								TUtil.logError(e);
								String msg = context.getString(R.string.wechatShareFailed);
								onShareFailed();
							}
						} //~ onItemClick
					});
					dialog.setContentView(view);
					dialog.show();
				}
			} //~ if (content.destination == WXDestination.normal)
		} catch (Exception e) {
			TUtil.logError(e);
		} catch (Error e) {
			TUtil.logError(e);
		}
	} //~ share()

	/**
	 * Builds and sends one message for scene 0 (chat) or 1 (moment); getApi must already have
	 * returned non-null, as share checks before calling.
	 */
	private static void sendMessage(Context context,
			ShareContent content, 
			int scene // 0 = normal, 1 = moment
			)
	{
		int resId;
		String title;
		String description;
		String url;
		String json;
		Bitmap thumbnail;
		IWXAPI api = getApi(context);
		
		WXMediaMessage msg = null;
		msg = new WXMediaMessage();
		resId = content.thumbResId;
		title = content.title;
		description = content.description;
		url = content.url;
		json = content.json;
		thumbnail = content.thumbnail;
		// Example: a null thumbnail with thumbResId 0 means no thumb is set, while a positive id
		// is decoded from resources.
		if (thumbnail == null && resId > 0) {
			thumbnail = BitmapFactory.decodeResource(context.getResources(), resId);
		}

		if (thumbnail != null) {
			msg.setThumbImage(thumbnail);
		}
		if (title != null) {
			msg.title = content.title;
		}
		if (description != null) {
			msg.description = content.description;
		}
		// Moment shares always use a webpage object; a null url leaves webpageUrl unset.
		if (scene == 1) {
			WXWebpageObject wxObj = new WXWebpageObject();
			if (url != null) {
				wxObj.webpageUrl = url;
			}
			TUtil.logTrace("TProductDetailsActivity share to WeChat webpage: " + wxObj.webpageUrl);
			msg.mediaObject = wxObj;
		} else {
			// Chat shares pick the payload by WeChat version code. At or above 661 the url goes in
			// a webpage object; below it, including -1 when the package is missing, the json goes
			// in an app-extend object.
			if (getWeChatVersionCode(context) >= 661) {
				try {
					WXWebpageObject wxObj = new WXWebpageObject();
					wxObj.webpageUrl = TUtil.nullToEmpty(url);
					msg.mediaObject = wxObj;
					TUtil.logTrace("Share to WeChat Json (By Url): " + TUtil.nullToEmpty(url));
				} catch (Exception e) { ErrorReporter.logError(e); }
			} else {
				WXAppExtendObject wxObj = new WXAppExtendObject();
				wxObj.extInfo = TUtil.nullToEmpty(json);
				msg.mediaObject = wxObj;
				TUtil.logTrace("Share to WeChat Json (By Json): " + TUtil.nullToEmpty(json));
			}
		} //~ if (scene == 1)
		
		// A pending request is answered with its stored transaction instead of a new message, and
		// the activity is finished only if a send succeeds.
		if (WeChatRequestState.hasRequest(context)) {
			shareInProgress = false;
			String transaction = WeChatRequestState.getTransaction(context);
			TUtil.logTrace("Response Transaction in ProductDetails--> " + transaction );
			GetMessageFromWX.Resp req = new GetMessageFromWX.Resp();
			req.transaction = transaction;
			req.message = msg;
			if (api.sendResp(req)) {
				finishActivity(context);
			} else {
				// The second attempt drops the thumbnail bytes; if it also fails, the activity
				// stays open.
				msg.thumbData = null;
				req.message = msg;
				if (api.sendResp(req)) {
					finishActivity(context);
				}
			}
		} else {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "appdata" + System.currentTimeMillis();
			req.message = msg;
			// Scene is set only for moments, so chat shares keep the request's default scene.
			if (scene == 1) {
				req.scene = 1;
			}
			
			// Retry without the thumbnail if the first send fails
			if (!api.sendReq(req)) {
				msg.thumbData = null;
				req.message = msg;
				api.sendReq(req);
			}
		}
		// Request state is cleared whether or not any send succeeded, so a pending request is
		// answered at most once.
		WeChatRequestState.clearTransaction(context);
		WeChatRequestState.clearRequest(context);
	} //~ sendMessage()

	/**
	 * Two-row list adapter for the destination dialog; getView casts its context to Activity, so
	 * it must be built with an Activity.
	 */
	static final class WeChatShareAdapter extends BaseAdapter {
		private Context context;
		private final int itemCount = 2;
		private String[] labels = new String[itemCount];

		public WeChatShareAdapter(Context context) {
			this.context = context;
			labels[0] = context.getString(R.string.wechatShareMoment);
			labels[1] = context.getString(R.string.wechatShareNormal);
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the label count yield an empty string instead of throwing.
			if (labels == null || (labels != null && position >= labels.length))
				return "";
			return labels[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater inflater = ((Activity)context).getLayoutInflater();
				view = inflater.inflate(R.layout.sharetowechatitem, null);
			}
			String procName = "";
			if (labels != null && position < labels.length) {
				procName = TUtil.nullToEmpty(labels[position]);
			}
			((TextView) view.findViewById(R.id.shareToWeChatItemTextView)).setText(procName);
			if (position == 0) {
				((ImageView) view.findViewById(R.id.shareToWeChatItemImageView)).setImageResource(R.drawable.icon_weixin_m);
			} else {
				((ImageView) view.findViewById(R.id.shareToWeChatItemImageView)).setImageResource(R.drawable.icon_weixin);
			}
			return view;
		}

		@Override
		public int getCount() {
			return itemCount;
		}

	} //~ WeChatShareAdapter

	/**
	 * The first completed check is cached in wxPriceRunning, so later calls return it without
	 * looking at pid or context; a null context returns false without caching.
	 */
	private static boolean isWXPriceProcess(Context context, int pid) {
		String procName = null;
		if (wxPriceRunning == null) {
			if (context == null)
				return false;
			if (context.getSystemService(Context.ACTIVITY_SERVICE) != null) {
				ActivityManager actMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> procList = actMgr.getRunningAppProcesses();
				if (procList != null) {
					for (ActivityManager.RunningAppProcessInfo info : procList) {
						if (info == null)
							continue;
						if (info.pid != pid)
							continue;
						procName = TUtil.nullToEmpty(info.processName);
						if (procName.toLowerCase().contains("WXPrice".toLowerCase()) == true) {
							wxPriceRunning = true;
							return true;
						}
					}
				}
			}
			wxPriceRunning = false;
		} //~ if (wxPriceRunning == null)
		return wxPriceRunning.booleanValue();
	}
	/**
	 * Clears shareInProgress and closes the calling screen only when the context is an Activity.
	 */
	private static void finishActivity(Context context) {
		shareInProgress = false;
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
	
	/**
	 * Scans installed packages for the WeChat package and returns its version code, or -1 when it
	 * is not found.
	 */
	private static int getWeChatVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
		for (int i = 0; i < packageInfo.size(); i++) {
			PackageInfo info = packageInfo.get(i);
			if ("com.tencent.mm".equals(info.packageName)) {
				return info.versionCode;
			}
		}
		return -1;
	}

	static void onShareFailed() {
	}

} //~ WXManager
