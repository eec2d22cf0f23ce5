/*
 * birthdate holds epoch milliseconds, which the repository holder wraps in a Date.
 */
package pritelor.birthdate.request

data class CheckBirthdateRequestEntity(
    val phoneNumber: String,
    val birthdate: Long
)
