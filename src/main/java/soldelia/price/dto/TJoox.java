/*
 * Maps a JSON object onto a boolean switch and two integer list settings through @SerializedName.
 * The fields are public as well as wrapped by accessors. Keys missing from the input leave false
 * and 0.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TJoox {

    @SerializedName("turn_on")
    public boolean turnOn;
    @SerializedName("list_id")
    public int listId;
    @SerializedName("list_type")
    public int listType;

    public int getListId() {
        return listId;
    }

    public int getListType() {
        return listType;
    }

    public boolean isTurnOn() {
        return turnOn;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setTurnOn(boolean turnOn) {
        this.turnOn = turnOn;
    }
}
