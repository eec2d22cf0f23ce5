package eu.ralnovik.android.data.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.google.gson.annotations.SerializedName as b_2

@Keep
@JsonClass(generateAdapter = true)
data class WeakPinCodesJson(
    @field:b_2("weak_codes") val weakCodes: List<String>
)
