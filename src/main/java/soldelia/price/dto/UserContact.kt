/*
 * Holds one person's contact details and delivery address, with separate local and overseas
 * address fields plus address-book flags; every field has a default, so a no-argument instance can
 * be built.
 */
package soldelia.price.dto

import java.io.Serializable

/**
 * Implements Serializable, so instances can go through Java object serialization.
 */
data class UserContact(
        var name: String = "",
        var tel: String = "",
        var gender: String = "",
        var email: String = "",
        var address_type: String = "",
        var address: String = "",
        var area: String = "",
        var district: String = "",
        var overseasCountry : String = "",
        var overseasProvince : String = "",
        var overseasCity : String = "",
        var overseasAddress : String = "",
        var overseasPostalCode : String = "",
        var needToSaveToAddressBook: Boolean = false,
        var countryAlpha3Code: String = "",
        var addressId: String = "",
        var isDefault: Boolean = false
): Serializable
