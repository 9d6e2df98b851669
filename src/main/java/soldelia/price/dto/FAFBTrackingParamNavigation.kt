/*
 * Holds up to four location strings and joins them into one tilde-separated navigation value
 * through toString. The nested Builder collects each location through chained setter calls, and
 * build copies them into an immutable instance. Any setter may be skipped, which leaves that
 * location null, and toString then omits it.
 */
package soldelia.price.dto

data class FAFBTrackingParamNavigation(
    val location1: String?,
    val location2: String?,
    val location3: String?,
    val location4: String?
) {
    // Non-blank locations, each after the first prefixed with "~"
    override fun toString(): String {
        // If all four locations are null or blank, the result is an empty string.
        var string = ""
        if (!location1.isNullOrBlank()) {
            string += location1
        }
        // When location1 is null or blank, the result starts with a tilde: for example, (null,
        // "b", "", "d") gives "~b~d".
        if (!location2.isNullOrBlank()) {
            string += "~$location2"
        }
        if (!location3.isNullOrBlank()) {
            string += "~$location3"
        }
        if (!location4.isNullOrBlank()) {
            string += "~$location4"
        }
        return string
    }

    class Builder {
        private var location1: String? = null
        private var location2: String? = null
        private var location3: String? = null
        private var location4: String? = null

        fun location1(location1: String?): Builder {
            this.location1 = location1
            return this
        }

        fun location2(location2: String?): Builder {
            this.location2 = location2
            return this
        }

        fun location3(location3: String?): Builder {
            this.location3 = location3
            return this
        }

        fun location4(location4: String?): Builder {
            this.location4 = location4
            return this
        }

        fun build(): FAFBTrackingParamNavigation {
            return FAFBTrackingParamNavigation(
                location1 = location1,
                location2 = location2,
                location3 = location3,
                location4 = location4
            )
        }
    }
}
