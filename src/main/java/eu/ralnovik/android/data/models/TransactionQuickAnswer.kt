/*
 * Carries one message string, which Moshi reads from JSON and Android passes as a Parcelable.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TransactionQuickAnswer(
    val message: String
) : Parcelable
