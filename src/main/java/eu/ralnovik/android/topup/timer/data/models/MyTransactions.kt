/*
 * Wraps a Me value under the JSON key "me" for Moshi.
 */
package eu.ralnovik.android.topup.timer.data.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MyTransactions(val me: Me)
