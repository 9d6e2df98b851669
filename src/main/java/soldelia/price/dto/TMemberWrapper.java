/*
 * Carries a public TMember read from JSON key "member", which is the field's own name because no
 * @SerializedName is set.
 */
package soldelia.price.dto;

public class TMemberWrapper extends TStatusWrapper {

    public TMember member;

    public TMember getMember() {
        return member;
    }

    public void setMember(TMember member) {
        this.member = member;
    }

    public TMemberWrapper() {
    }
}
