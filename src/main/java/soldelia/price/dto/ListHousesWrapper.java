package soldelia.price.dto;

import soldelia.price.app.house.dto.ListHouse;

import unnamed.ConfigKey;

/**
 * Holds the house list parsed from key "list_houses".
 */
public class ListHousesWrapper extends TStatusWrapper {

	@ConfigKey(name = "list_houses")
	private ListHouse houses;

	public ListHouse getHouses() {
		return houses;
	}
}
