/*
 * Gson fills the form and the listing's "pid" from the reply, alongside TStatusWrapper's status
 * fields; either getter returns null when its key is absent.
 */
package soldelia.price.app.car.dto;

import com.google.gson.annotations.SerializedName;

import soldelia.price.app.form.dto.Form;
import soldelia.price.dto.TStatusWrapper;

/** A car listing's creation form under "form" (with the listing's status when it exists). */
public class CarFormWrapper extends TStatusWrapper {
    @SerializedName("form")
    private Form form;

    @SerializedName("pid")
    private String pid;

    public Form getForm() {
        return form;
    }

    public String getPid() {
        return pid;
    }
}
