/*
 * One transaction record carrying a payment id that may be null.
 */
package eu.ralnovik.android.topup.timer.data.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Transaction(val paymentId: String?)
