/*
 * Groups merchant statuses into three lists, online, offline and idle, on top of the fields
 * inherited from TStatusWrapper. The lists are public, also exposed by plain getters and setters,
 * and stay null until assigned.
 */
package soldelia.price.dto;

import java.util.ArrayList;

public class MerchantStatusWrapper extends  TStatusWrapper {
    public ArrayList<MerchantStatus> online;
    public ArrayList<MerchantStatus> offline;
    public ArrayList<MerchantStatus> idle;

    public ArrayList<MerchantStatus> getIdle() {
        return idle;
    }

    public ArrayList<MerchantStatus> getOffline() {
        return offline;
    }

    public ArrayList<MerchantStatus> getOnline() {
        return online;
    }

    public void setIdle(ArrayList<MerchantStatus> idle) {
        this.idle = idle;
    }

    public void setOffline(ArrayList<MerchantStatus> offline) {
        this.offline = offline;
    }

    public void setOnline(ArrayList<MerchantStatus> online) {
        this.online = online;
    }
}
