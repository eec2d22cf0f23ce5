/*
 * Mutable holder for one top-up request, whose defaults (empty child id, zero amount, nulls, false
 * flags) let callers fill fields step by step.
 */
package eu.ralnovik.android.data.models.topup

import eu.ralnovik.android.data.models.TopUpCard

data class TopupInput(
    var childId: String = "",
    var amount: Double = 0.0,
    var reason: String? = null,
    var cardId: String? = null,
    var card: TopUpCard? = null,
    var isRecurring: Boolean = false,
    var isCardOrder: Boolean = false,
    var rule: String? = null
) {

}
