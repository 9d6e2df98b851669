/*
 * In-memory cookie store of the XML API client, one name-to-value table per host. storeCookies
 * reads a reply's Set-Cookie headers into the per-host table, and setCookies writes that table
 * back as a single Cookie header on a later request to the same host. All methods synchronize on
 * this instance, since they share one map. Path, Domain and Expires attributes are ignored, and
 * only Max-Age and the value "deleted" remove a cookie.
 */
package soldelia.price.base.comm;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * In-memory cookie store of the XML API client, one name-to-value table per host. Cookies set by
 * a reply are sent back with later requests to the same host until the store is cleared.
 */
public class CookieManager
{
	/**
	 * Maps a lowercased host to its cookies in insertion order. It is read and written only inside
	 * synchronized methods.
	 */
	private final Map<String, Map<String, String>> store = new HashMap<String, Map<String, String>>();

	/**
	 * Adds the stored cookies of the connection's host as its Cookie header. Must be called
	 * before the connection is opened.
	 */
	public synchronized void setCookies(HttpURLConnection conn) throws IOException
	{
		// Nothing is added when the host has no table or an empty one.
		Map<String, String> cookies = store.get(hostOf(conn));
		if (cookies == null || cookies.isEmpty())
			return;
		StringBuilder header = new StringBuilder();
		for (Map.Entry<String, String> cookie : cookies.entrySet())
		{
			if (header.length() > 0)
				header.append("; ");
			// For example, a table holding sid=abc and lang=en yields "sid=abc; lang=en", in the
			// order the names were first stored.
			header.append(cookie.getKey()).append('=').append(cookie.getValue());
		}
		conn.setRequestProperty("Cookie", header.toString());
	}

	/**
	 * Keeps the cookies of the reply's Set-Cookie headers. A cookie with Max-Age 0 or the value
	 * "deleted" is removed.
	 */
	public synchronized void storeCookies(HttpURLConnection conn) throws IOException
	{
		String host = hostOf(conn);
		for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet())
		{
			// The comparison ignores case. HttpURLConnection lists the status line under a null
			// key, which is skipped here.
			if (header.getKey() == null || !header.getKey().equalsIgnoreCase("Set-Cookie"))
				continue;
			for (String setCookie : header.getValue())
			{
				// Only the first segment holds the name and value. For example, "sid=abc; Path=/;
				// Max-Age=0" gives name sid, value abc, and expired true.
				String[] parts = setCookie.split(";");
				int eq = parts[0].indexOf('=');
				// Skips a segment with no '=' and a segment whose name would be empty.
				if (eq <= 0)
					continue;
				String name = parts[0].substring(0, eq).trim();
				String value = parts[0].substring(eq + 1).trim();
				boolean expired = value.equals("deleted");
				for (int i = 1; i < parts.length; i++)
				{
					String attribute = parts[i].trim().toLowerCase(Locale.US);
					if (attribute.startsWith("max-age="))
					{
						try
						{
							// substring(8) drops "max-age=". Any value of 0 or below removes the
							// cookie. A later positive Max-Age never revives one already marked
							// "deleted".
							expired = expired || Long.parseLong(attribute.substring(8).trim()) <= 0;
						}
						catch (NumberFormatException e)
						{
							// An unreadable Max-Age keeps the cookie
						}
					}
				}
				// The host's table is created even when the only cookie is a removal, which leaves
				// an empty table that setCookies skips.
				Map<String, String> cookies = store.get(host);
				if (cookies == null)
				{
					cookies = new LinkedHashMap<String, String>();
					store.put(host, cookies);
				}
				// A later Set-Cookie with the same name replaces the earlier value in place,
				// keeping its position in the header.
				if (expired)
					cookies.remove(name);
				else
					cookies.put(name, value);
			}
		}
	}

	/**
	 * Drops the cookies of every host at once.
	 */
	public synchronized void clearStore()
	{
		store.clear();
	}

	private static String hostOf(HttpURLConnection conn)
	{
		// Lowercased with Locale.US, so "API.Example" and "api.example" share one table under any
		// default locale.
		return conn.getURL().getHost().toLowerCase(Locale.US);
	}
}
