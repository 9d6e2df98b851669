/*
 * A message naming a refresh type; type starts empty, and nothing here ties it to one of the
 * constants below.
 */
package soldelia.price.dto;

public class TradeProductRefresh
{
	public String type = "";
	
	public static final String DELETE = "DELETE";
	public static final String MARK_SOLD = "MARK_SOLD";
	public static final String RETRACT = "RETRACT";
	
	public TradeProductRefresh() {}
	
	public TradeProductRefresh(String type)
	{
		this.type = type;
	}
}
