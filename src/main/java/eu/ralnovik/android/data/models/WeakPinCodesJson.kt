/*
 * Holds a list of weak PIN code strings, annotated for Gson and Moshi and marked Keep.
 */
package eu.ralnovik.android.data.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.google.gson.annotations.SerializedName

@Keep
@JsonClass(generateAdapter = true)
data class WeakPinCodesJson(
    @field:SerializedName("weak_codes") val weakCodes: List<String>
)
