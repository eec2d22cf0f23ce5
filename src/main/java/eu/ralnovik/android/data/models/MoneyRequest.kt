/*
 * Parcelable, JSON-mapped money request in which id and owner are required and amount, reason,
 * paymentLink and createdAt default to null.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MoneyRequest(
        val id: String,
        val amount: Money? = null,
        val reason: String? = null,
        val paymentLink: String? = null,
        val owner: Profile,
        val createdAt: String? = null
) : Parcelable
