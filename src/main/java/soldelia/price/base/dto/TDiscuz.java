/*
 * A serializable wrapper around one TDevice, which stays null after the no-arg constructor. clone
 * copies the device through its own clone, and toString embeds its text. Both check for null
 * first, so an empty wrapper copies to another empty wrapper and prints Device=null.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TDiscuz implements Serializable {

	// **********************************
	// Variable
	// **********************************
	private TDevice device;

	// **********************************
	// Constructor
	// **********************************
	public TDiscuz() {

		return;
	}

	public TDiscuz(TDevice device) {

		super();
		this.device = device;

		return;
	}

	// **********************************
	// Getter and Setter
	// **********************************
	public TDevice getDevice() {

		return this.device;
	}

	public void setDevice(TDevice device) {

		this.device = device;

		return;
	}

	@Override
	public TDiscuz clone() {

		TDiscuz cloneDiscuz = new TDiscuz();
		// The null check keeps an absent device as null instead of calling clone on it.
		cloneDiscuz.setDevice(this.device != null ? this.device.clone() : null);

		return cloneDiscuz;
	}

	@Override
	public String toString() {

		String data = "Class: Discuz \t";
		data += "Device=" + (this.device != null ? this.device.toString() : "null") + "\t";

		return data;
	}
}
