/*
 * Computes a keyed SHA-1 digest as hex text; algorithm and encoding failures are logged and turned
 * into null.
 */
package soldelia.price.base.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digest helper for the stored device id file.
 */
public class StringCodec
{
	/**
	 * HMAC-SHA1 of the UTF-8 text under the UTF-8 key, as lower-case hex; null when it cannot be
	 * computed.
	 */
	public static String hmacSha1Digest(String text, String key)
	{
		try
		{
			Mac mac = Mac.getInstance("HmacSHA1");
			// A null key here, or a null text on the next line, throws NullPointerException, which
			// neither catch handles.
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			byte[] digest = mac.doFinal(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			// HMAC-SHA1 yields 20 bytes, so a non-null result is always 40 hex characters.
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		}
		catch (GeneralSecurityException e)
		{
			TUtil.printException(e);
			return null;
		}
		catch (UnsupportedEncodingException e)
		{
			TUtil.printException(e);
			return null;
		}
	}
}
