/*
 * Has no @SerializedName, so Gson reads the member from key "member_login", the field's own name.
 * Renaming the field changes the key.
 */
package soldelia.price.dto;

public class TMemberLoginWrapper extends TStatusWrapper {

    private TMember member_login;

    public TMember getMember_login() {
        return member_login;
    }

    public void setMember_login(TMember member_login) {
        this.member_login = member_login;
    }

    public TMemberLoginWrapper() {
    }
}
