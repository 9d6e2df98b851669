/*
 * Response wrapper whose "result" key holds a list of EcomBranchAddress. Other wrappers here read
 * a different type from that same key, so the wrapper class chosen decides how "result" is parsed.
 */
package soldelia.price.dto;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class EcomBranchAddressWrapper extends TStatusWrapper {
    @SerializedName("result")
    public ArrayList<EcomBranchAddress> addresses;

    public ArrayList<EcomBranchAddress> getAddresses() {
        return this.addresses;
    }

    public void setAddresses(ArrayList<EcomBranchAddress> arrayList) {
        this.addresses = arrayList;
    }
}
