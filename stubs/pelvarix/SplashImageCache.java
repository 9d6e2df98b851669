// Stand-in for pelvarix.SplashImageCache of the Vpon ad SDK (not served by any registry): the splash images kept on disk; none is kept here.
package pelvarix;

public class SplashImageCache {
    public Object get(String imageUrl) {
        return null;
    }
}
