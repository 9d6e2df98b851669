/*
 * A serializable record of a device id, a token and an app field, all strings. They start empty in
 * the no-arg constructor, and the other constructor stores them as given. TDiscuz holds one of
 * these and copies it through the clone method here. toString writes the three as tab-separated
 * name=value text.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TDevice implements Serializable {

	// **********************************
	// Variable
	// **********************************
	private String deviceId;
	private String token;
	private String app;

	// **********************************
	// Constructor
	// **********************************
	public TDevice() {

		deviceId = "";
		token = "";
		app = "";

		return;
	}

	public TDevice(String deviceId, String token, String app) {

		super();
		this.deviceId = deviceId;
		this.token = token;
		this.app = app;

		return;
	}

	// **********************************
	// Getter and Setter
	// **********************************
	public String getDeviceId() {

		return this.deviceId;
	}

	public void setDeviceId(String deviceId) {

		this.deviceId = deviceId;

		return;
	}

	public String getToken() {

		return this.token;
	}

	public void setToken(String token) {

		this.token = token;

		return;
	}

	public String getApp() {

		return this.app;
	}

	public void setApp(String app) {

		this.app = app;

		return;
	}

	@Override
	public TDevice clone() {

		// Copies the three strings into a new instance. Strings are immutable, so no deeper copy
		// is needed.
		TDevice cloneDevice = new TDevice();
		cloneDevice.setDeviceId(this.deviceId);
		cloneDevice.setToken(this.token);
		cloneDevice.setApp(this.app);

		return cloneDevice;
	}

	@Override
	public String toString() {

		String data = "Class: Device \t";
		data += "deviceId=" + this.deviceId + "\t";
		data += "token=" + this.token + "\t";
		data += "app=" + this.app + "\t";

		return data;
	}
}
