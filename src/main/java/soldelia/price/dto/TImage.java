/*
 * A product image uses url0 and url_original, and a label image uses url, width and height. Fields
 * of the other kind stay null. Width and height are strings and must be parsed before any size
 * arithmetic.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One image: a product image with its original-size and first-size URLs, or a label image with
 * its URL and size. Sizes come as strings. Serializable since products holding it are.
 */
public class TImage implements Serializable {
	@SerializedName("url")
	private String url;

	@SerializedName("url0")
	private String url0;

	@SerializedName("url_original")
	private String urlOriginal;

	@SerializedName("width")
	private String width;

	@SerializedName("height")
	private String height;

	public String getHeight() {
		return height;
	}

	public String getUrl() {
		return url;
	}

	public String getUrl0() {
		return url0;
	}

	public String getUrlOriginal() {
		return urlOriginal;
	}

	public String getWidth() {
		return width;
	}
}
