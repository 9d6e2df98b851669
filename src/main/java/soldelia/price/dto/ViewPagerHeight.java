/*
 * Holds public int fields for a position and its current and maximum heights, all set by the only
 * constructor.
 */
package soldelia.price.dto;

public class ViewPagerHeight
{
	public int position = 0;
	public int currentHeight = 0;
	public int maxHeight = 0;
	
	public ViewPagerHeight(int pos, int currentHeight, int maxHeight) {
		this.position = pos;
		this.currentHeight = currentHeight;
		this.maxHeight = maxHeight;
	}
}
