package soldelia.price.base.dto;

import java.io.Serializable;

/**
 * This class holds two strings with empty-string defaults; the two-argument constructor can
 * overwrite them with null.
 */
public class TVerifyTel implements Serializable {

    private String verifyMethodInfo = "";
    private String verifyMethodTel = "";

    /**
     * Empty Constructor
     */
    public TVerifyTel() {
        super();
    }

    /**
     * Constructor
     * @param verifyMethodInfo String
     * @param verifyMethodTel String
     */
    public TVerifyTel(String verifyMethodInfo, String verifyMethodTel) {
        super();
        this.verifyMethodInfo = verifyMethodInfo;
        this.verifyMethodTel = verifyMethodTel;
    }

    /**
     * @return the verifyMethodInfo
     */
    public String getVerifyMethodInfo() {
        return verifyMethodInfo;
    }

    /**
     * @param verifyMethodInfo the verifyMethodInfo to set
     */
    public void setVerifyMethodInfo(String verifyMethodInfo) {
        this.verifyMethodInfo = verifyMethodInfo;
    }

    /**
     * @return the verifyMethodTel
     */
    public String getVerifyMethodTel() {
        return verifyMethodTel;
    }

    /**
     * @param verifyMethodTel the verifyMethodTel to set
     */
    public void setVerifyMethodTel(String verifyMethodTel) {
        this.verifyMethodTel = verifyMethodTel;
    }

    /**
     * Clone the class, deep Clone.
     * @return TVerifyTel
     */
    public TVerifyTel clone() {
        // Both fields are strings, so this copy shares no mutable state with the original.
        TVerifyTel newVerifyTel = new TVerifyTel();
        newVerifyTel.setVerifyMethodInfo(this.verifyMethodInfo);
        newVerifyTel.setVerifyMethodTel(this.verifyMethodTel);
        return newVerifyTel;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // A tab-separated dump for logging. Null fields print as "null".
        String data = "Class: Verify_tel \t";
        data += "verifyMethodInfo=" + this.verifyMethodInfo + "\t";
        data += "verifyMethodTel=" + this.verifyMethodTel + "\t";
        return data;
    }

}
