/*
 * A serializable record of an app update notice: version, url, title, content and an optional
 * field, all strings. The no-arg constructor starts each as an empty string, while the
 * five-argument one stores its arguments unchanged, null included. clone copies the five strings
 * into a new instance through the setters, and toString writes them as name=value pairs, each
 * followed by a tab.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TAppUpdate implements Serializable {

	// **********************************
	// Variable
	// **********************************
	private String version;
	private String url;
	private String title;
	private String content;
	/**
	 * Held as a string rather than a boolean, and nothing here parses or checks its value.
	 */
	private String optional;

	// **********************************
	// Constructor
	// **********************************
	public TAppUpdate() {

		this.version = "";
		this.url = "";
		this.title = "";
		this.content = "";
		this.optional = "";

		return;
	}

	public TAppUpdate(String version, String url, String title, String content, String optional) {

		super();
		this.version = version;
		this.url = url;
		this.title = title;
		this.content = content;
		this.optional = optional;

		return;
	}

	// **********************************
	// Getter and Setter
	// **********************************
	public String getVersion() {

		return this.version;
	}

	public void setVersion(String version) {

		this.version = version;

		return;
	}

	public String getUrl() {

		return this.url;
	}

	public void setUrl(String url) {

		this.url = url;

		return;
	}

	public String getTitle() {

		return this.title;
	}

	public void setTitle(String title) {

		this.title = title;

		return;
	}

	public String getContent() {

		return this.content;
	}

	public void setContent(String content) {

		this.content = content;

		return;
	}

	public String getOptional() {

		return this.optional;
	}

	public void setOptional(String optional) {

		this.optional = optional;

		return;
	}

	@Override
	public TAppUpdate clone() {

		// Every field is an immutable string, so this field-by-field copy is already independent
		// of the original.
		TAppUpdate cloneAppUpdate = new TAppUpdate();
		cloneAppUpdate.setVersion(this.version);
		cloneAppUpdate.setUrl(this.url);
		cloneAppUpdate.setTitle(this.title);
		cloneAppUpdate.setContent(this.content);
		cloneAppUpdate.setOptional(this.optional);

		return cloneAppUpdate;
	}

	@Override
	public String toString() {

		// A tab follows every field, the last one included, and null values print as the text
		// null.
		String data = "Class: App_update \t";
		data += "version=" + this.version + "\t";
		data += "url=" + this.url + "\t";
		data += "title=" + this.title + "\t";
		data += "content=" + this.content + "\t";
		data += "optional=" + this.optional + "\t";

		return data;
	}
}
