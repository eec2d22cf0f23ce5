package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Wrapper for the constants payload. Moshi generates its adapter from this declaration.
 */
@JsonClass(generateAdapter = true)
class ConstantsJsonResponse(
        val constants: ConstantsJson? = null
) {
    /** The card-order rules; the constants document doesn't ask for them, so they stay null. */
    val cardOrder: CardOrder? = null

    class CardOrder(val kycRequired: Boolean = false, val virtualCouponEnabled: Boolean = false)
}
