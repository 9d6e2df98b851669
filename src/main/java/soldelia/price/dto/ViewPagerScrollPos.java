/*
 * Holds one mutable integer position, set when the object is constructed.
 */
package soldelia.price.dto;

public class ViewPagerScrollPos {

    public int pos = 0;

    public ViewPagerScrollPos(int pos) {
        this.pos = pos;
    }
}
