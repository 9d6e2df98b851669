package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

/** The role of the member who publishes the listed cars, shown in the car centre's header. */
data class CarPublisher(
    @SerializedName("role_name")
    val roleName: String?
)
