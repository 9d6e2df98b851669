/*
 * Holds one offer tied to a set of beacons, with its text, image paths and merchant details, plus
 * distance-tracking state that callers read and write through plain accessors. The beacon list
 * given to setibeacons and the lookup map are kept apart: hashIbeacon copies each list entry into
 * ibeaconsMap, and getIbeacon reads only that map. So hashIbeacon must run after the list is set
 * before any lookup can find a beacon. The distance helpers reach into the list by index and
 * change the beacon objects themselves.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TIBeaconoffer implements Serializable {
    /**
     * Only message gets an initializer in this declaration; every other String here starts as
     * null.
     */
    public String id ,client_name , offer_id ,
            merchant_id , branch_id , uuid , url ,
            feature_id,message = "",addr ,merchant_name,
            title , content , image_path , logo_path
            ;

    public double lastdistance;
    public Date lastupdate , LastDistanceTime;
    public boolean IsSameDistance = false;

    public ArrayList<Tibeacons> ibeacons ;
    /**
     * Keyed by the major string followed directly by the minor string, for example major "10" and
     * minor "5" give key "105". getIbeaconsHash hands out this same map object, so changes made
     * through it show up here.
     */
    public HashMap<String, Tibeacons> ibeaconsMap = new HashMap<String,Tibeacons>();
    public Tibeacons Nearstibeacon;

    public String getAddr() {
        return addr;
    }

    public String getBranchid() {
        return branch_id;
    }

    public String getContent() {
        return content;
    }

    public String getFeatureid() {
        return feature_id;
    }

    /**
     * Returns null when nothing was stored under major+minor, which includes the case where
     * hashIbeacon was never called.
     */
    public Tibeacons getIbeacon(String major, String minor){
        Tibeacons tibeacon = null ;
        if(ibeaconsMap.containsKey(major+minor)){
            tibeacon = ibeaconsMap.get(major+minor);
        }
        return tibeacon;
    }

    public HashMap<String,Tibeacons> getIbeaconsHash(){
        return this.ibeaconsMap;
    }

    public String getId() {
        return id;
    }

    public String getImagepath() {
        return image_path;
    }

    public boolean getIsSameDistance(){
        return this.IsSameDistance;
    }

    public Date getLastDistanceTime(){
        return LastDistanceTime;
    }

    public double getLastdistance(){
        return this.lastdistance;
    }

    public Date getLastupdate() {
        return lastupdate;
    }

    public String getLogopath() {
        return logo_path;
    }

    public String getMerchantid() {
        return merchant_id;
    }

    public String getMerchantname() {
        return merchant_name;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Never returns null. With no nearest beacon set, it builds a new Tibeacons from "1","1" on
     * each call, so repeated calls give distinct objects and changes made to one are not kept.
     */
    public Tibeacons getNearstibeacon(){
        return Nearstibeacon != null ? Nearstibeacon : new Tibeacons("1","1");
    }

    public String getOfferid() {
        return offer_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getclient_name() {
        return client_name;
    }

    /**
     * Throws if the list is null or if i is outside 0..size-1. The value is read from the beacon
     * object at that index.
     */
    public double getibeaconDistance(int i){
        return ibeacons.get(i).getDistance();
    }

    public ArrayList<Tibeacons> getibeacons(){
        return ibeacons;
    }

    public String getuuid() {
        return uuid;
    }

    /**
     * Adds each list entry to the map without clearing it first. A later beacon with the same key
     * replaces an earlier one, and a null list leaves the map unchanged.
     */
    public void hashIbeacon(){
        if(ibeacons != null){
            for(Tibeacons bc : ibeacons){
                ibeaconsMap.put(bc.getMajor()+bc.getMinor(),bc);
            }
        }
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBranchid(String branch) {
        this.branch_id = branch;
    }

    public void setClientname(String clientname) {
        this.client_name=clientname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeatureid(String feature) {
        this.feature_id = feature;
    }

    public void setId(String id) {
        this.id=id;
    }

    public void setImagepath(String imagepath) {
        this.image_path = imagepath;
    }

    public void setIsSameDistance(boolean isSameDistance){
        this.IsSameDistance = isSameDistance;
    }

    public void setLastDistanceTime(Date lastDistanceTime){
        this.LastDistanceTime = lastDistanceTime;
    }

    public void setLastdistance(double lastdistance){
        this.lastdistance = lastdistance;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate= lastupdate;
    }

    public void setLogopath(String logoPath) {
        this.logo_path = logoPath;
    }

    public void setMerchantid(String merchantid) {
        this.merchant_id=merchantid;
    }

    public void setMerchantname(String merchantname) {
        this.merchant_name=merchantname;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNearstibeacon(Tibeacons nearstibeacon){
        this.Nearstibeacon = nearstibeacon;
    }

    public void setOfferid(String offer) {
        this.offer_id=offer;
    }

    public void setTitle(String title) {
        this.title= title;
    }

    public void setUrl(String uRL) {
        this.url=uRL;
    }

    /**
     * Changes the beacon object in the list itself, so if that beacon was hashed, the map entry
     * shows the new distance too. The same index rules apply as in getibeaconDistance.
     */
    public void setibeaconDistance(int i , double distance){
        ibeacons.get(i).setDistance(distance);
    }

    /**
     * Replaces only the list reference. The map is not rebuilt here, so call hashIbeacon again
     * before using getIbeacon.
     */
    public void setibeacons(ArrayList<Tibeacons> iBeacons) {
        ibeacons=iBeacons;
    }

    public void setuuid(String uuid) {
        this.uuid=uuid;
    }
}
