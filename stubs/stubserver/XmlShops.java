package stubserver;

/**
 * The old XML API's merchant, review, news, member and order actions (part of the XmlApi
 * stand-in).
 */
final class XmlShops {

    private XmlShops() {
    }

    static void registerAll() {
    }
}
