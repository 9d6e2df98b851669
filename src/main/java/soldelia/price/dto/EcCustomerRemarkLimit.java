/*
 * Serializable remark settings held as three raw strings. Only continousBlankLine has an explicit
 * JSON key, "continous_blank_line"; line and wordings map by field name. Nothing here parses,
 * checks or enforces the values.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class EcCustomerRemarkLimit implements Serializable {
    @SerializedName("continous_blank_line")
    private String continousBlankLine;

    private String line;

    private String wordings;

    public EcCustomerRemarkLimit(){}

    public String getContinousBlankLine() {
        return continousBlankLine;
    }

    public String getLine() {
        return line;
    }

    public String getWordings() {
        return wordings;
    }

    public void setContinousBlankLine(String mContinousBlankLine) {
        continousBlankLine = mContinousBlankLine;
    }

    public void setLine(String mLine) {
        line = mLine;
    }

    public void setWordings(String mWordings) {
        wordings = mWordings;
    }
}
