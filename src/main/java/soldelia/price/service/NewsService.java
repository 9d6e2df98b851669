/*
 * Every URL field of the base service is pointed at the news script once the base constructor has
 * set hostUrl.
 */
package soldelia.price.service;

/**
 * TPhoneService whose requests go to the news API script (news/api.php below TrackingPlacement.hostUrl).
 */
public class NewsService extends TPhoneService {

    public NewsService(Object aTag) {
        super(aTag);
        endpointUrl = hostUrl + "news/api.php";
        // All four URL fields get the same value, replacing what the base constructor set.
        apiUrl = baseUrl = endpoint = serviceUrl = endpointUrl;
    }
}
