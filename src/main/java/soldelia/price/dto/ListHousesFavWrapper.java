/*
 * Status response whose house list Gson reads from the favourite-product key, exposed read-only.
 */
package soldelia.price.dto;

import soldelia.price.app.house.dto.ListHouse;

import com.google.gson.annotations.SerializedName;

public class ListHousesFavWrapper extends TStatusWrapper {

	@SerializedName("list_house_favourite_product")
	private ListHouse houses;

	public ListHouse getHouses() {
		return houses;
	}
}
