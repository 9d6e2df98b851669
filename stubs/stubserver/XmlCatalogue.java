package stubserver;

/**
 * The old XML API's catalogue actions (part of the XmlApi stand-in): config check, categories and
 * zones, product lists, filters, sorting, search and suggestions, top products.
 */
final class XmlCatalogue {

    private XmlCatalogue() {
    }

    static void registerAll() {
    }
}
