/*
 * Every URL field of the base service is pointed at the NBX script once the base constructor has
 * set hostUrl.
 */
package soldelia.price.service;

/**
 * TPhoneService whose requests go to the NBX API script (nbx/api.php below TrackingPlacement.hostUrl).
 */
public class NbxService extends TPhoneService {

    public NbxService(Object aTag) {
        super(aTag);
        endpointUrl = hostUrl + "nbx/api.php";
        // The chained assignment gives apiUrl, baseUrl, endpoint and serviceUrl the same value,
        // replacing whatever the base constructor set.
        apiUrl = baseUrl = endpoint = serviceUrl = endpointUrl;
    }
}
