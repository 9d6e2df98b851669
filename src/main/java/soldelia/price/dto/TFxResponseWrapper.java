/*
 * Inherits the status fields of TStatusWrapper and adds the rates under "list_fx_rate".
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

import soldelia.price.dto.fx.FxResponse;

/** Gson response wrapper of the FX rate list (key list_fx_rate); null when the reply has none. */
public class TFxResponseWrapper extends TStatusWrapper {

	@SerializedName("list_fx_rate")
	private FxResponse fxResponse;

	public FxResponse getFxResponse() {
		return fxResponse;
	}
}
