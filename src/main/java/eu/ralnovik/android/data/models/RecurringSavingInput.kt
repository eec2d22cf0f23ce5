/*
 * Request body pairing an amount with a rule string, both required.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecurringSavingInput(
    val amount: AmountInput,
    val rule: String,
)
