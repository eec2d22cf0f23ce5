/*
 * A money request's input: recipients by user id or hashed contact number, amount, reason.
 */
package eu.ralnovik.android.data.models

data class RequestMoneyInput(
    val userIds: List<String> = listOf(),
    val contactsHashNumbers: List<String> = listOf(),
    val amount: AmountInput,
    val reason: String? = null
)
