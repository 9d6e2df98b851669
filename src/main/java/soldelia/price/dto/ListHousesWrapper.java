/*
 * Status response whose house list Gson reads from the list_houses key, exposed read-only.
 */
package soldelia.price.dto;

import soldelia.price.app.house.dto.ListHouse;

import com.google.gson.annotations.SerializedName;

public class ListHousesWrapper extends TStatusWrapper {

	@SerializedName("list_houses")
	private ListHouse houses;

	public ListHouse getHouses() {
		return houses;
	}
}
