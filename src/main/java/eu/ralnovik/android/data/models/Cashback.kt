/*
 * Holds one cashback entry whose fields are all optional and null by default; it can be passed as
 * a Parcelable and is built by Moshi's generated adapter.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class Cashback(
        val id: String? = null,
        val brandName: String? = null,
        val brandLogo: String? = null,
        val status: CashbackStatus? = null,
        val amount: Money? = null,
        val sourceTransaction: Transaction? = null
) : Parcelable
