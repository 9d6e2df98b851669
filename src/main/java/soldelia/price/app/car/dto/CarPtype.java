/*
 * Gson fills the name from the "name" key; it is Serializable so it can travel inside a serialized
 * Car.
 */
package soldelia.price.app.car.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * The product type of a car listing, by name.
 */
public class CarPtype implements Serializable {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
