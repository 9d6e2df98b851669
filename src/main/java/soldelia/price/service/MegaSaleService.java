/*
 * Runs after super(aTag) and resets all five inherited URL fields to one address, so whichever one
 * a request reads, it gets the same URL.
 */
package soldelia.price.service;

/**
 * TPhoneService whose requests go to the mega sale API script (mega_sale/api.php below TrackingPlacement.hostUrl).
 */
public class MegaSaleService extends TPhoneService {

    public MegaSaleService(Object aTag) {
        super(aTag);
        endpointUrl = hostUrl + "mega_sale/api.php";
        apiUrl = baseUrl = endpoint = serviceUrl = endpointUrl;
    }
}
