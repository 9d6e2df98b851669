/*
 * Adds the house under "house_detail" to the fields it inherits from TStatusWrapper; getHouse
 * returns null when the reply lacks that key.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

import soldelia.price.app.house.dto.House;

/** A house detail reply: the house under key "house_detail". */
public class HouseDetailWrapper extends TStatusWrapper {

    @SerializedName("house_detail")
    private House house;

    public House getHouse() {
        return house;
    }
}
