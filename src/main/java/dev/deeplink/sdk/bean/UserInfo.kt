/*
 * Holds optional user profile fields and decides whether another profile carries the same details;
 * externalId is ignored by both the emptiness check and the comparison. isSame checks emptiness
 * first, then compares text fields directly and lists as sets.
 */
package dev.deeplink.sdk.bean

data class UserInfo(
    val externalId: String = "",
    var emails: List<String>? = null,
    var phones: List<String>? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var city: String? = null,
    var countryName: String? = null,
    var fbLoginId: String? = null
) {
    // Order-insensitive comparison; null and empty lists count as equal
    private fun isEmailsSame(emails: List<String>?): Boolean {
        return if (this.emails.isNullOrEmpty()) {
            emails.isNullOrEmpty()
        } else {
            // Comparing sets drops duplicates, so a list of [a, a] matches [a].
            !emails.isNullOrEmpty() && this.emails?.toSet() == emails.toSet()
        }
    }

    private fun isEmpty(): Boolean {
        return firstName.isNullOrEmpty() && lastName.isNullOrEmpty() && emails.isNullOrEmpty()
                && phones.isNullOrEmpty() && countryName.isNullOrEmpty() && city.isNullOrEmpty() && fbLoginId.isNullOrEmpty()
    }

    // Order-insensitive comparison; null and empty lists count as equal
    private fun isPhonesSame(phones: List<String>?): Boolean {
        return if (this.phones.isNullOrEmpty()) {
            phones.isNullOrEmpty()
        } else {
            !phones.isNullOrEmpty() && this.phones?.toSet() == phones.toSet()
        }
    }

    fun isSame(info: UserInfo?): Boolean {
        // An all-blank profile matches only null, so two empty UserInfo objects are not the same.
        // Text fields use plain equality, so "" and null differ here, unlike the lists.
        return if (this.isEmpty()) info == null
        else info != null && firstName == info.firstName && lastName == info.lastName
                && isEmailsSame(info.emails) && isPhonesSame(info.phones) && countryName == info.countryName
                && city == info.city && fbLoginId == info.fbLoginId
    }
}
