/*
 * Keeps a per-day view count for each banner in a SharedPreferences file named after sid. Each
 * value is stored as the XORed yyyyMMdd date, an underscore, then the count. update reads through
 * load, which resets the count once the stored day has ended, and then writes count plus one
 * through save. loadAll reports only entries dated today.
 */
package com.elmefen;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class FrequencyCapHandler {
	public static int key = 59823483;

	public static void update(Context context, String sid, String bannerid) {
		SharedPreferences freqCapPref = context.getSharedPreferences("pixel_freqCap_encrypt_" + sid, 0);
		int count = load(freqCapPref, bannerid);
		save(freqCapPref, bannerid, (count + 1));
	}

	public static String loadAll(Context context, String sid) {
		SharedPreferences freqCapPref = context.getSharedPreferences("pixel_freqCap_encrypt_" + sid, 0);
		Map<String, ?> freqCapDataMap = freqCapPref.getAll();
		String dataString = "";
		for (String key : freqCapDataMap.keySet()) {
			// The loop variable key shadows the static field, but encrypt still reads the field.
			// Example: banners seen today 3 and 1 times give "b1,3|b2,1|" in the map's iteration
			// order.
			String[] freqCapData = ((String) freqCapDataMap.get(key)).split("_");
			freqCapData[0] = encrypt(freqCapData[0]);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
			Date now = new Date();
			try {
				if (sdf2.format(now).equals(freqCapData[0])) {
					Date deadline = sdf.parse(freqCapData[0] + " 23:59:59");
					if (!now.after(deadline)) {
						dataString += key + "," + freqCapData[1] + "|";
					}
				}
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		return dataString;
	}

	public static void save(SharedPreferences freqCapPref, String bannerid, int count) {
		SharedPreferences.Editor freqEditor = freqCapPref.edit();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		freqEditor.putString(bannerid, encrypt(sdf.format(new Date())) + "_" + String.valueOf(count));
		Config.LogDebug("FrequencyCapHandler", "Save Preferences bannerid:" + bannerid + " count:" + count + " date:" + encrypt(sdf.format(new Date())));

		freqEditor.commit();
	}

	public static int load(SharedPreferences freqCapPref, String bannerid) {
		String freqCapDataString = freqCapPref.getString(bannerid, "");
		// A banner with no stored value reads as 0 and nothing is written.
		if (!freqCapDataString.equals("")) {
			String[] freqCapData = freqCapDataString.split("_");
			freqCapData[0] = encrypt(freqCapData[0]);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			Date now = new Date();
			try {
				Date deadline = sdf.parse(freqCapData[0] + " 23:59:59");
				// After 23:59:59 of the stored day the count is reset, saved as 0 with today's
				// date, and 0 is returned.
				if (now.after(deadline)) {
					save(freqCapPref, bannerid, 0);
					return 0;
				} else {
					return Integer.parseInt(freqCapData[1]);
				}
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * XOR with key, so applying it twice restores the input. save applies it once, and readers
	 * apply it again to get the plain date digits. Non-numeric input throws NumberFormatException.
	 */
	public static String encrypt(String value) {
		return String.valueOf(Integer.parseInt(value) ^ key);
	}
}
