package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass as l_2
import kotlinx.parcelize.Parcelize

/**
 * Both fields default to null, and errors may be present whether or not transaction is.
 */
@Parcelize
@l_2(generateAdapter = true)
data class UpdateTransaction(val transaction: Transaction? = null, val errors: List<NetworkError>? = null) : Parcelable
