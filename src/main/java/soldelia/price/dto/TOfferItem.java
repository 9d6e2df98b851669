/*
 * Models one offer as shown in a list: a title, a link, two identifier parts and a measured
 * distance. The constructor builds descrp from major and minor once, so later setMajor or setMinor
 * calls change neither descrp nor id until setId runs again.
 */
package soldelia.price.dto;

public class TOfferItem {
    private String title = "";
    private String descrp = "";
    private String url = "";
    private String major;
    private String minor;
    private double distance;
    private String id;

    public TOfferItem(String title, String major, String minor, String url, double distance){
        this.title = title;
        this.major = major;
        this.minor = minor;
        // For example, major "12" and minor "7" give descrp "12-7".
        this.descrp =   major + "-" + minor;
        this.url = url;
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }

    public String getDistanceString(){
        String range = "Unknown";
        double val = getDistance();
        // The sentinel -1 is checked before the range tests, because -1 is also below 0.5. For
        // example, 1.234 gives "(Near)1.23m" and -1 gives "(Unknown)-1.00m".
        if(val == -1){
            range = "Unknown";
        }else if(val < 0.5) {
            range = "Imm";
        }else if(val < 2.0){
            range = "Near";
        }else{
            range = "Far";
        }
        return "(" + range + ")" + String.format("%.2fm", getDistance());
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public String getTitle() {
        return title;
    }

    public String getdescrp() {
        return descrp;
    }

    public String geturl() {
        return url;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Joins major and minor with no separator, using their values at the time of the call.
     */
    public void setId() {
        this.id = major+minor;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }
}
