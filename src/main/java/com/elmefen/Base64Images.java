/*
 * Maps a fixed set of image names to drawable resources and returns each resource's bytes as
 * base64 text. getBase64Image picks the resource id, reads the whole raw resource into memory and
 * encodes it. A name outside the set returns an empty string without opening any resource.
 */
package com.elmefen;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import soldelia.price.app.R;

/**
 * The ad library's built-in images (close button, logos, media play/stop buttons) as base64 text,
 * which the dialogs turn back into bitmaps with Commons.getImageBitmap. Each is a plain placeholder
 * PNG in res/drawable-nodpi, read and encoded when asked for; an unknown name gives "" (no image).
 */
final class Base64Images {

	private Base64Images() {
	}

	static String getBase64Image(Context context, String name) {
		int id;
		switch (name) {
		case "closeButton":
			id = R.drawable.ads_close_button;
			break;
		case "mobileLogo":
			id = R.drawable.ads_mobile_logo;
			break;
		case "icon_play":
			id = R.drawable.ads_icon_play;
			break;
		case "icon_stop":
			id = R.drawable.ads_icon_stop;
			break;
		case "pixel_logo":
			id = R.drawable.ads_pixel_logo;
			break;
		case "pixel_bar":
			id = R.drawable.ads_pixel_bar;
			break;
		default:
			return "";
		}
		// A read failure becomes an unchecked IllegalStateException that names the image, so
		// callers never handle a checked exception; try-with-resources closes the stream on both
		// paths.
		try (InputStream in = context.getResources().openRawResource(id)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			// Base64.DEFAULT inserts line breaks into long output, so the returned text spans
			// several lines.
			return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
		} catch (IOException e) {
			throw new IllegalStateException("image " + name + " unreadable", e);
		}
	}
}
