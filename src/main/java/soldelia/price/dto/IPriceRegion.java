/*
 * Models one region keyed by a uuid, combining the beacons assigned to it with the offers and
 * features delivered in a TOfferListWrapper. Giving it a wrapper, through the first constructor or
 * set_offerlistwrapper, takes the feature data and collects its non-empty messages. It then takes
 * the offer list, stamps each offer and its beacons with this uuid and a position id, and gathers
 * every offer beacon into the server beacon list. Notification and overlay times are also written
 * to preferences under uuid-based keys, so their getters and the duration checks read the stored
 * value first and fall back to the in-memory field.
 */
package soldelia.price.dto;

import android.content.Context;

import soldelia.price.util.AppStrings;
import soldelia.price.util.AppHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import soldelia.price.app.R;

/*
 * iprice Region Object
 * including uuid , list of ibeacons which belong to this iprice,
 * its featurelist and server ibeacon list
 */
public class IPriceRegion {

    /**
     * Starts empty, so the time setters skip persisting until a uuid is given; it also prefixes
     * both preference keys and is copied onto offers and beacons.
     */
    private String uuid = ""; // iprice uuid

    // beacon list assigned to this uuid
    private ArrayList<Tibeacons> assignibeacons = new ArrayList<>();

    // offerlist wrapper
    private TOfferListWrapper _offerlistwrapper;

    // offerlist data
    private ArrayList<TIBeaconoffer> offerlist;

    // feature data
    private ArrayList<TIBeaconoffer> featureList;

    private Date notificationtime; // background notification datetime Object

    private Date overlaytime; // overlay notification datetime Object

    //ibeacon data set from server
    private ArrayList<Tibeacons> Serveribeacons = new ArrayList<>();

    /**
     * Public and replaced wholesale by setMessageList; generateMessageList appends to it and
     * getNotificationMessage picks from it.
     */
    public ArrayList<String> MessageList = new ArrayList<>();

    private boolean bringOfferListtoCurrent = false;

    private boolean bringAssignListtoCurrent = false;

    private boolean isNotify = false;

    private boolean isOverlay = false;

    /**
     * Index of the message last picked by getNotificationMessage; set to 0 when features exist but
     * there are no messages.
     */
    private int featureindex = 0;


    //Constructor
    public IPriceRegion(String _uuid, TOfferListWrapper __offerlistwrapper)
    {
        uuid= _uuid;
        _offerlistwrapper = __offerlistwrapper;
        // Feature data and offer data come from separate parts of the wrapper, and each step does
        // nothing when its part is null.
        generateFeaturedata();
        generateOfferList();

    }

    /**
     * Builds a region from beacons only; with no wrapper, featureList and offerlist stay null and
     * MessageList empty until set_offerlistwrapper is called.
     */
    public IPriceRegion (String uuid, ArrayList<Tibeacons> assignibeacons)
    {
        this.uuid = uuid;
        this.assignibeacons = assignibeacons;
    }

    /**
     * If the wrapper, its features or their data is null, featureList keeps its previous value and
     * no messages are added.
     */
    public void generateFeaturedata()
    {
        if(_offerlistwrapper != null && _offerlistwrapper.getFeatures() !=null)
        {
            TFeatures features = _offerlistwrapper.getFeatures();
            if (features != null)
            {
                if(features.getData() != null) {
                    featureList = features.getData();
                    generateMessageList();
                }
            }
        }
    }

    /**
     * Adds each feature's message when its length is above zero, in feature order; entries already
     * in MessageList stay, and each call appends again.
     */
    public void generateMessageList()
    {
        if (featureList != null)
        {
            for(TIBeaconoffer beaconoffer : featureList )
            {
                if (beaconoffer.getMessage().length()>0) {
                    MessageList.add(beaconoffer.getMessage());
                }
            }
        }
    }

    /**
     * Runs only when the wrapper has an offers part; offers are stamped with ids and this uuid,
     * then their beacons are appended to Serveribeacons.
     */
    public void generateOfferList()
    {
        if (_offerlistwrapper != null && _offerlistwrapper.getOffers() != null)
        {
            offerlist = _offerlistwrapper.getOffers().getData();
            setibeaconAnimationId();
            generateSeveribeacon();
        }
    }

    /**
     * Flattens each offer's beacon list into Serveribeacons, adding to what it already holds;
     * offers with a null beacon list are skipped. Example: offers holding 2 and 3 beacons add 5
     * entries.
     */
    public void generateSeveribeacon()
    {
        if (offerlist !=null)
        {
            for (TIBeaconoffer beaconoffer : offerlist)
            {
                if (beaconoffer.getibeacons() != null)
                {
                    for  (Tibeacons ibeacons : beaconoffer.getibeacons())
                    {
                        // Guards against a list set to null through setServeribeacons.
                        if( Serveribeacons !=null){
                            Serveribeacons.add(ibeacons);
                        }
                    }
                }
            }
        }
    }

    public ArrayList<TIBeaconoffer> getFeatureList() {
        return featureList;
    }

    public int getFeatureindex() {
        return featureindex;
    }

    public ArrayList<String> getMessageList() {
        return MessageList;
    }

    /**
     * Starts from the localized arrival text and replaces it with a feature message only when
     * features exist and their total string is non-empty and parses to a number above zero. A
     * non-numeric total makes Integer.valueOf throw NumberFormatException.
     */
    public String getNotificationMessage(Context context)
    {
        String message = context.getString(R.string.pr_iprice_notify_prefix_arrive);
        // try feature message

        if ((_offerlistwrapper != null && _offerlistwrapper.getFeatures() != null) && (_offerlistwrapper.getFeatures().getTotal().length() > 0 && Integer.valueOf(_offerlistwrapper.getFeatures().getTotal()) > 0 ) )
        {
            // With features counted but no messages, the index resets and the arrival text is
            // returned unchanged.
            if (MessageList.isEmpty())
            {
                featureindex = 0;
            }
            else
            {
                // nextInt(size) gives a uniform index from 0 to size - 1; with 3 messages it
                // yields 0, 1 or 2, and that entry becomes the text.
                featureindex = new Random().nextInt(MessageList.size() - 0) + 0; //picking a random message
                String featuremessage = AppStrings.DEFAULT_VALUE;
                featuremessage = MessageList.get(featureindex);
                message = featuremessage;
            }
        }
        return message;
    }

    /**
     * Prefers the date stored in the IBEACON preferences under uuid + "backgroundnotification"; if
     * nothing stored there is a Date, it returns the field, which may be null.
     */
    public Date getNotificationtime(Context context) {
        if(AppHelper.getPref(context,"IBEACON",uuid + "backgroundnotification",Date.class) instanceof Date) {
            return (Date)AppHelper.getPref(context,"IBEACON",uuid + "backgroundnotification",Date.class);
        }
        else {
            return notificationtime;
        }
    }

    public ArrayList<TIBeaconoffer> getOfferlist() { return offerlist; }

    /**
     * Same lookup as getNotificationtime, using the key uuid + "overlay".
     */
    public Date getOverlaytime(Context context) {
        if(AppHelper.getPref(context,"IBEACON",uuid + "overlay",Date.class) instanceof Date) {
            return (Date)AppHelper.getPref(context,"IBEACON",uuid + "overlay",Date.class);
        }
        else {
            return overlaytime;
        }
    }

    public ArrayList<Tibeacons> getServeribeacons() { return Serveribeacons; }

    public String getUuid() {
        return uuid;
    }

    public TOfferListWrapper get_offerlistwrapper() { return _offerlistwrapper; }

    public ArrayList<Tibeacons> getassignibeacons() {
        return assignibeacons;
    }

    public boolean isBringAssignListtoCurrent() { return bringAssignListtoCurrent; }

    public boolean isBringOfferListtoCurrent() {
        return bringOfferListtoCurrent;
    }

    /**
     * True only when a notification time exists and AppStrings.elapsed in "second" units is at
     * most duration; if elapsed returns 30 and duration is 60 the result is true, 61 gives false,
     * and with no time it is false.
     */
    public boolean isNotify ( Context context, int duration) {
        if(getNotificationtime(context) != null) {
            return (AppStrings.elapsed(getNotificationtime (context),"second") <= duration);
        }
        else {
            return false;
        }
    }

    /**
     * Overlay counterpart of isNotify, checking the overlay time against duration.
     */
    public boolean isOverlay ( Context context,int duration) {
        if(getOverlaytime(context) != null) {
            return (AppStrings.elapsed(getOverlaytime(context),"second") <= duration);
        }
        else {
            return false;
        }
    }

    public void setBringAssignListtoCurrent(boolean bringAssignListtoCurrent) {
        this.bringAssignListtoCurrent = bringAssignListtoCurrent;
    }

    public void setBringOfferListtoCurrent(boolean bringOfferListtoCurrent) {
        this.bringOfferListtoCurrent = bringOfferListtoCurrent;
    }

    public void setFeatureList(ArrayList<TIBeaconoffer> featureList) {
        this.featureList = featureList;
    }

    public void setFeatureindex(int featureindex) {
        this.featureindex = featureindex;
    }

    public void setMessageList(ArrayList<String> messageList) {
        MessageList = messageList;
    }

    /**
     * Always updates the field; only a non-empty uuid also stores the date in preferences, where
     * the getter will find it later.
     */
    public void setNotificationtime(Context context,Date notificationtime) {
        this.notificationtime = notificationtime;
        if(!uuid.isEmpty()) { AppHelper.putPref(context,"IBEACON", uuid + "backgroundnotification",notificationtime); }

    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    public void setOfferlist (ArrayList<TIBeaconoffer> offerlist) { this.offerlist = offerlist; }

    public void setOverlay(boolean overlay) {
        isOverlay = overlay;
    }

    /**
     * Overlay counterpart of setNotificationtime, keyed by uuid + "overlay".
     */
    public void setOverlaytime (Context context ,Date overlaytime) {
        this.overlaytime = overlaytime;
        if(!uuid.isEmpty()) {
            AppHelper.putPref(context,"IBEACON", uuid + "overlay",overlaytime);
        }
    }

    public void setServeribeacons(ArrayList<Tibeacons> serveribeacons) { Serveribeacons = serveribeacons; }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Re-derives feature, message, offer and server beacon data from the new wrapper; a null
     * wrapper leaves the earlier derived data as it was.
     */
    public void set_offerlistwrapper(TOfferListWrapper _offerlistwrapper) {
        this._offerlistwrapper = _offerlistwrapper;
        generateFeaturedata();
        generateOfferList();
    }

    public void setassignibeacons(ArrayList<Tibeacons> assignibeacons) {
        this.assignibeacons = assignibeacons;
    }

    /**
     * Gives each offer its list position as a string id plus this uuid, and tags each of its
     * beacons with the same uuid; the third offer gets id "2". Calling it again after setUuid
     * re-tags everything.
     */
    public void setibeaconAnimationId()
    {
        if (offerlist != null)
        {
            for (int j=0;j<offerlist.size(); j++)
            {
                TIBeaconoffer beaconoffer = offerlist.get(j);

                if (beaconoffer.getibeacons() != null) {
                    for (Tibeacons ibeacons : beaconoffer.getibeacons()) {
                        ibeacons.setUuid(this.uuid);
                    }
                }
                beaconoffer.setId(j + "");
                beaconoffer.setuuid(this.uuid);
                // Writes the same object back at its own index.
                offerlist.set(j,beaconoffer);
            }
        }
    }
}
