/*
 * Holds a Facebook user's profile fields, all filled through setters, and builds a display name
 * from the first, middle and last names on each call to getFullName. That getter does not read the
 * stored fullName field, which has no setter.
 */
package soldelia.price.dto;

import soldelia.price.util.AppStrings;

public class FacebookUser {

    private String fullName;
    private String profilePath;
    private String email;
    private String fbId;
    private String firstName;
    private String middleName;
    private String lastName;

    public FacebookUser() {
    }

    public String getEmail() {
        return email;
    }

    public String getFbId() {
        return fbId;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Joins the three parts with single spaces, turning null parts into empty strings, then
     * collapses double spaces and trims. For example, "Ann", null and "Lee" give "Ann  Lee" and
     * then "Ann Lee"; "Ann" alone gives "Ann  ", then "Ann ", then "Ann"; and all nulls end as "".
     */
    public String getFullName() {
        String defaultText = AppStrings.DEFAULT_TEXT;
        String fullName = new StringBuilder()
                .append(firstName == null ? "" : firstName)
                .append(" ")
                .append(middleName == null ? "" : middleName)
                .append(" ")
                .append(lastName == null ? "" : lastName)
                .toString()
                .replace("  ", " ")
                .trim();
        return fullName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }
}
