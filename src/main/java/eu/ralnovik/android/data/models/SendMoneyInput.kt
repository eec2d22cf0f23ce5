/*
 * Holds two string lists that default to empty, plus a required AmountInput and a required reason
 * string.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendMoneyInput(
    val internalUsersIds: List<String> = listOf(),
    val externalUsers: List<String> = listOf(),
    val amount: AmountInput,
    val reason: String,
)
