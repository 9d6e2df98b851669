/*
 * Groups one named specification with its choices, decoded from JSON whose "options" array fills
 * specs. isVisible is a local display flag, false by default, with a setter but no getter here.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class EcomSpecList implements Serializable {

    public String name;
    @SerializedName("options")
    public ArrayList<EComSpec> specs;
    public boolean isVisible;

    public EcomSpecList() {

    }

    public String getName() {
        return name;
    }


    public ArrayList<EComSpec> getSpecs() {
        return specs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecs(ArrayList<EComSpec> specs) {
        this.specs = specs;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
