/*
 * Mirrors a nested JSON profile: the key "Profile" holds pid, tpid and "Audiences", which holds
 * the list under "Audience", whose entries carry id and abbr. Capitalized keys need the explicit
 * annotations, while pid, tpid, id and abbr bind by their field names. Any level may be null when
 * its key is absent.
 */
package soldelia.price.dto;

import java.util.List;

public class LotameProfile {
    /**
     * Declared as a non-static inner class, so each instance belongs to an enclosing
     * LotameProfile.
     */
    public class Audience {
        private String id;
        private String abbr;

        public String getAbbr() { return this.abbr; }
        public String getId() { return this.id; }

        public void setAbbr(String abbr) { this.abbr = abbr; }
        public void setId(String id) { this.id = id; }
    }

    public class Audiences {
        @com.google.gson.annotations.SerializedName("Audience")
        private List<Audience> audience;

        /**
         * May return null when the list key is missing from the data.
         */
        public List<Audience> getAudience() { return this.audience; }
        public void setAudience(List<Audience> audience) { this.audience = audience; }
    }

    public class Profile {
        private String pid;
        private String tpid;

        @com.google.gson.annotations.SerializedName("Audiences")
        private Audiences audiences;

        public Audiences getAudiences() { return this.audiences; }
        public String getPid() { return this.pid; }
        public String getTpid() { return this.tpid; }

        public void setAudiences(Audiences audiences) { this.audiences = audiences;}
        public void setPid(String pid) { this.pid = pid; }
        public void setTpid(String tpid) { this.tpid = tpid; }
    }

    @com.google.gson.annotations.SerializedName("Profile")
    private Profile profile;

    public Profile getProfile() {
        return this.profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
