/*
 * Wraps a scanned altbeacon Beacon with app-side tracking state: a last-seen time, a notify flag
 * and an active-state string that starts as FOUND. The constructor stamps the current time,
 * setUpdateTime replaces it, and the getters return it as a Date, as epoch milliseconds or as
 * formatted text. Distance is read from the wrapped beacon, either as the distance it reports or
 * recomputed from its tx power and RSSI.
 */
package soldelia.price.dto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.altbeacon.beacon.Beacon;

public class MyBeacon extends Beacon {
    private Beacon beacon;
    private boolean notify = false;

    private Date date;
    /**
     * Callers assign and compare the state strings ACTIVE, INACTIVE and FOUND through
     * setActivestate and getActivestate.
     */
    public static String ACTIVE = "ACTIVE";
    public static String INACTIVE = "INACTIVE";
    public static String FOUND = "FOUND";
    private String activestate = FOUND;
    private double distance;
    private int power;
    public MyBeacon(Beacon beacon){
        this.beacon=beacon;
        this.date = new Date();
    }
    public void setUpdateTime(Date lastSeen) {
        this.date = lastSeen;
    }
    public Date getLastUpdateTime() {
        return date;
    }
    public long getLastLongTime() {
        return getLastUpdateTime().getTime();
    }
    public String getLastTimeStamp() {
        // A new formatter is built on every call, and Locale.US keeps the month abbreviation in
        // English whatever the device language.
        return ((new SimpleDateFormat("MMM dd, yyyy HH:mm:ss.SSS", Locale.US).format(getLastUpdateTime())));
    }

    public void setActivestate(String activestate){
        this.activestate=activestate;
    }
    public String getActivestate(){
        return this.activestate;
    }
    public void setBeacon(Beacon beacon){
        this.beacon=beacon;
    }
    public Beacon getBeacon(){
        return this.beacon;
    }
    public void setNotify(boolean notify){this.notify=notify;}
    public boolean getNotify(){return this.notify;}

    protected void setmyDistance(double distance){this.distance=distance;}
    /**
     * Returns the wrapped beacon's own distance, not the distance field that setmyDistance stores.
     */
    public double getmyDistance(){

        return beacon.getDistance();}

    protected void setmytxtPower(int power){this.power=power;}
    public int getmytxtPower(){
        return this.power;

    }
    /**
     * Recomputes distance through Beacon.calculateDistance from the wrapped beacon's tx power and
     * RSSI rather than using its cached distance.
     */
    public double getDistancewithinMeter(){

        return calculateDistance(beacon.getTxPower(),beacon.getRssi());

    }



}
