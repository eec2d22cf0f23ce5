package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.Json as j_2
import com.squareup.moshi.JsonClass as l_2
import kotlinx.parcelize.Parcelize

/**
 * An absent __typename falls back to Subscription.
 */
@Parcelize @l_2(generateAdapter = true)
data class Trigger(
    @j_2(name = "__typename") var typename: Typename = Typename.Subscription,
) : Parcelable {

    @l_2(generateAdapter = false)
    enum class Typename {
        Subscription,
        VirtualCard
        ;
    }
}
