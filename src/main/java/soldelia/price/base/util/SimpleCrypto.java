/*
 * encrypt and decrypt are paired: decrypt with the same key returns the original text, because
 * both derive the AES key the same way and share the hex layout.
 */
package soldelia.price.base.util;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored device id: AES-128/CBC with the first 16 bytes of the SHA-256 of the given
 * key, a random IV put before the cipher text, all written as lower-case hex.
 */
public class SimpleCrypto
{
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IVLENGTH = 16;

	public static String encrypt(String key, String cleartext) throws Exception
	{
		byte[] iv = new byte[IVLENGTH];
		// A fresh random IV on each call makes two encryptions of the same text differ; decrypt
		// reads the IV back from the first 16 bytes.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF-8"));
		// Example: 'abc' pads to one 16-byte block, so the output is 16 IV bytes plus 16 cipher
		// bytes, which is 64 hex characters.
		byte[] out = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
		return toHex(out);
	}

	public static String decrypt(String key, String encrypted) throws Exception
	{
		byte[] in = fromHex(encrypted);
		// Input of 16 bytes or fewer (32 hex characters or fewer) holds no cipher block after the
		// IV, so it is rejected before Cipher runs.
		if (in.length <= IVLENGTH)
			throw new IllegalArgumentException("Encrypted text too short");
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(Arrays.copyOfRange(in, 0, IVLENGTH)));
		return new String(cipher.doFinal(in, IVLENGTH, in.length - IVLENGTH), "UTF-8");
	}

	private static SecretKeySpec keyOf(String key) throws Exception
	{
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		// SHA-256 gives 32 bytes; keeping the first 16 gives an AES-128 key.
		return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
	}

	private static String toHex(byte[] bytes)
	{
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	private static byte[] fromHex(String hex)
	{
		if (hex.length() % 2 != 0)
			throw new IllegalArgumentException("Odd hex length");
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}
}
