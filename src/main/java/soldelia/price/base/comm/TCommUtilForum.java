/*
 * Builds the form body of one request, posts it over HttpURLConnection and returns the reply as
 * text. Callers fill the parameter store and then call a send method. Each send applies the base
 * URL setting to the static KeyStore URLs, checks the network when it has a context, adds the
 * common KeyStore parameters the store lacks and posts the joined body. The reply charset comes
 * from the Content-Type header, then the XML declaration, then UTF-8. A send never clears the
 * store, so an instance reused for another request must be cleared first.
 */
package soldelia.price.base.comm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import soldelia.price.app.App;
import soldelia.price.base.util.TUtil;

/**
 * HTTP transport of the XML price API. A request is built in a parameter store (one value per
 * name: a later value for the same name replaces the earlier one) and sent as a form POST
 * (application/x-www-form-urlencoded) together with the common KeyStore parameters; the reply
 * body is returned as text. Cookies are kept across requests through TUtil's cookie manager.
 * The URLs are read from KeyStore at send time; before each send to KeyStore.BASEURL, KeyStore.BASEURLBASE
 * and KeyStore.BASEURL follow the old API's base URL setting (see {@link #PREF_LEGACY_API_BASE_URL}).
 */
public class TCommUtilForum
{
	/**
	 * Default SharedPreferences key of the old XML API's base URL setting (a URL ending in "/"). When it is
	 * set (tests and the start command set it to the stub server's base URL + "xml/"), KeyStore.BASEURLBASE
	 * becomes that value and KeyStore.BASEURL that value + "api/api.php"; when it is unset or empty the
	 * KeyStore values stay as they are.
	 */
	public static final String PREF_LEGACY_API_BASE_URL = "legacy_api_base_url";

	/**
	 * Timeouts are in milliseconds: 15 s to connect and 30 s between reads of the reply.
	 */
	private static final int CONNECTTIMEOUT = 15000;
	private static final int READTIMEOUT = 30000;
	/**
	 * Captures the charset name of an XML declaration's encoding attribute, in either quote style;
	 * for encoding = 'Big5', group 1 is Big5.
	 */
	private static final Pattern XMLENCODING = Pattern.compile("encoding\\s*=\\s*[\"']([A-Za-z0-9._-]+)[\"']");

	/**
	 * Used for the network check; may be null, and then no check is made.
	 */
	private final Context context;
	/**
	 * Values are kept in their encoded form, in the order they were added.
	 */
	private final LinkedHashMap<String, String> paraStore = new LinkedHashMap<String, String>();

	public TCommUtilForum()
	{
		this(null);
	}

	public TCommUtilForum(Context context)
	{
		this.context = context;
	}

	public void clearparaStore()
	{
		paraStore.clear();
	}

	/**
	 * Stores the value URL-encoded as UTF-8. A null value is sent empty.
	 */
	public void addParameterStore(String key, String value)
	{
		addEncoded(key, value, "UTF-8");
	}

	/**
	 * Stores the value URL-encoded as Big5 (Traditional Chinese), for the calls whose server
	 * side reads Big5.
	 */
	public void addParameterStoreB5(String key, String value)
	{
		addEncoded(key, value, "Big5");
	}

	/**
	 * Stores the value as it is, for values that the caller has already encoded (and that may
	 * carry their own "&name=" separators).
	 */
	public void addParameterStoreNoEncode(String key, String value)
	{
		paraStore.put(key, TUtil.Null2Str(value));
	}

	/**
	 * Sends the stored parameters to KeyStore.BASEURL, checking the network with the context
	 * given to the constructor.
	 */
	public String sendConnect() throws TNoNetworkException, TCommunException
	{
		return sendConnect(context);
	}

	/**
	 * Sends the stored parameters to KeyStore.BASEURL, checking the network with the given
	 * context (no check when it is null).
	 */
	public String sendConnect(Context ctx) throws TNoNetworkException, TCommunException
	{
		// When ctx is null the setting is still read through App.appContext, but the network check
		// gets the null ctx and is skipped.
		applyBaseUrlSetting(ctx != null ? ctx : App.appContext);
		return send(KeyStore.BASEURL, ctx);
	}

	/**
	 * Reads the base URL setting from the default SharedPreferences of the given context and, when it is
	 * set, points KeyStore.BASEURLBASE and KeyStore.BASEURL at it. Without a context nothing changes.
	 *
	 * @return the setting (ending in "/"), or null when there is no context or it is unset
	 */
	public static String applyBaseUrlSetting(Context ctx)
	{
		if (ctx == null)
			return null;
		String base = PreferenceManager.getDefaultSharedPreferences(ctx).getString(PREF_LEGACY_API_BASE_URL, null);
		if (TextUtils.isEmpty(base))
			return null;
		base = base.trim();
		// Example: a setting of 'h/xml' becomes 'h/xml/', giving BASEURLBASE 'h/xml/' and BASEURL
		// 'h/xml/api/api.php'; a value that already ends in '/' gets no second one.
		if (!base.endsWith("/"))
			base = base + "/";
		// These are static fields, so the change holds for every later request in the process,
		// including those made by other instances.
		KeyStore.BASEURLBASE = base;
		KeyStore.BASEURL = base + "api/api.php";
		return base;
	}

	/**
	 * Sends the stored parameters to the shared device endpoint KeyStore.DEVICEBASEURL; while the base
	 * URL setting is set, the device requests go to KeyStore.BASEURL like the others.
	 */
	public String sendConnectAndroidAppCentral() throws TNoNetworkException, TCommunException
	{
		// A non-null result means the setting is active, and then the device request goes to the
		// rewritten BASEURL instead.
		String base = applyBaseUrlSetting(context != null ? context : App.appContext);
		return send(base != null ? KeyStore.BASEURL : KeyStore.DEVICEBASEURL, context);
	}

	private void addEncoded(String key, String value, String charset)
	{
		try
		{
			// A put on a key that is already present replaces the value but keeps the key's first
			// position in the LinkedHashMap, so the body order follows first insertion.
			paraStore.put(key, URLEncoder.encode(TUtil.Null2Str(value), charset));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(charset + " is not supported", e);
		}
	}

	/**
	 * The stored parameters followed by the common ones the request does not set itself.
	 */
	private String buildBody()
	{
		// The map is copied so the common parameters never enter paraStore, and the request's own
		// entries come first in the body.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>(paraStore);
		// Because of putIfAbsent, a request that already stored apiuserKey keeps its own value,
		// and KeyStore.USER is not added.
		putIfAbsent(params, KeyStore.apiuserKey, KeyStore.USER);
		putIfAbsent(params, KeyStore.apiversionKey, KeyStore.APIVERSION);
		putIfAbsent(params, KeyStore.platformKey, KeyStore.PLATFORM);
		putIfAbsent(params, KeyStore.deviceKey, KeyStore.DEVICE);
		putIfAbsent(params, KeyStore.versionKey, KeyStore.VERSION);
		putIfAbsent(params, KeyStore.uuidKey, KeyStore.UUID);
		putIfAbsent(params, KeyStore.DEVICEWIDTHKEY, KeyStore.DEVICEWIDTH);
		putIfAbsent(params, KeyStore.DEVICEHEIGHTKEY, KeyStore.DEVICEHEIGHT);
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet())
		{
			// The '&' goes only between pairs: with stored a=1 and b=2 the body starts 'a=1&b=2&'
			// and the common pairs follow. An empty store still sends the common pairs.
			if (body.length() > 0)
				body.append('&');
			body.append(param.getKey()).append('=').append(param.getValue());
		}
		return body.toString();
	}

	private static void putIfAbsent(Map<String, String> params, String key, String value)
	{
		if (!params.containsKey(key))
		{
			try
			{
				params.put(key, URLEncoder.encode(TUtil.Null2Str(value), "UTF-8"));
			}
			catch (UnsupportedEncodingException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}

	private static void checkNetwork(Context ctx) throws TNoNetworkException
	{
		if (ctx == null)
			return;
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return;
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			throw new TNoNetworkException();
	}

	private String send(String url, Context ctx) throws TNoNetworkException, TCommunException
	{
		// The check runs before the body is built or a connection is opened, so a
		// TNoNetworkException means nothing was sent.
		checkNetwork(ctx);
		String body = buildBody();
		TUtil.printMessage("TCommUtilForum", url + " <- " + body);
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECTTIMEOUT);
			conn.setReadTimeout(READTIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Cookies go into the request headers here, before getOutputStream, because headers
			// cannot be set once the body has started.
			TUtil.setCookiesInCookieManager(conn);
			byte[] bytes = body.getBytes("UTF-8");
			// The length is counted in UTF-8 bytes, not characters, so unencoded values with
			// non-ASCII text still match the written body.
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			try
			{
				out.write(bytes);
			}
			finally
			{
				out.close();
			}
			// Cookies are stored before the status check, so cookies sent with error replies are
			// kept too.
			int code = conn.getResponseCode();
			TUtil.storeCookiesInCookieManager(conn);
			// Any status outside 200–299 fails; for example, 404 gives a TCommunException with the
			// message 'HTTP 404 from' followed by the URL.
			if (code < 200 || code >= 300)
				throw new TCommunException("HTTP " + code + " from " + url);
			byte[] reply = readAll(conn.getInputStream());
			// A UTF-8 byte order mark is dropped, since the XML parsers read the text from its
			// first character
			if (reply.length >= 3 && (reply[0] & 0xff) == 0xef && (reply[1] & 0xff) == 0xbb && (reply[2] & 0xff) == 0xbf)
				return new String(reply, 3, reply.length - 3, Charset.forName("UTF-8"));
			return new String(reply, replyCharset(conn.getContentType(), reply));
		}
		catch (IOException e)
		{
			throw new TCommunException("Request to " + url + " failed: " + e.getMessage(), e);
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		try
		{
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = in.read(chunk)) != -1)
				buffer.write(chunk, 0, n);
			return buffer.toByteArray();
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * The charset of the Content-Type header, else the one the XML declaration names, else UTF-8.
	 */
	private static Charset replyCharset(String contentType, byte[] reply)
	{
		String name = null;
		if (contentType != null)
		{
			for (String part : contentType.split(";"))
			{
				String p = part.trim();
				if (p.toLowerCase(Locale.US).startsWith("charset="))
					name = p.substring(8).trim().replace("\"", "");
			}
		}
		if (name == null)
		{
			// At most 200 bytes are decoded as ISO-8859-1, which maps each byte to one character,
			// so an ASCII declaration reads the same whatever the real encoding.
			String head = new String(reply, 0, Math.min(reply.length, 200), Charset.forName("ISO-8859-1"));
			if (head.startsWith("<?xml"))
			{
				// Only the declaration up to '?>' is searched. If '?>' is not within the first 200
				// characters, indexOf gives -1, the substring is empty and UTF-8 is used.
				Matcher m = XMLENCODING.matcher(head.substring(0, Math.max(head.indexOf("?>"), 0)));
				if (m.find())
					name = m.group(1);
			}
		}
		try
		{
			if (name != null && Charset.isSupported(name))
				return Charset.forName(name);
		}
		catch (IllegalArgumentException e)
		{
			// An illegal charset name falls back to UTF-8
		}
		return Charset.forName("UTF-8");
	}
}
