package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a status response whose payload is the ec home page, read from "list_ec_home_page".
 */
public class TListEcHomeWrapper extends TStatusWrapper{
    @SerializedName("list_ec_home_page")
    public TListEcHome listEcHome;

    public TListEcHome getListEcHome() {
        return listEcHome;
    }

    public void setListEcHome(TListEcHome listEcHome) {
        this.listEcHome = listEcHome;
    }
}
