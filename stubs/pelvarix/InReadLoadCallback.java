// Stand-in for pelvarix.InReadLoadCallback of the Vpon ad SDK (not served by any registry): the callback of one in-read load.
package pelvarix;

public class InReadLoadCallback {
    public InReadLoadCallback(InReadAdController controller) {
    }
}
