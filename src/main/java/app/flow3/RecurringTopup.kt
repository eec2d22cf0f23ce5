/*
 * A flow step named "recurringTopups" that carries an optional topup id and an optional nested
 * step.
 */
package app.flow3

data class RecurringTopup(
    val recurringPaymentTopupId: String = "",
    val subPath: DeepLinkHandler.FlowStep? = null,
) : DeepLinkHandler.FlowStep("recurringTopups") {

    // Reported under the "Root" step name.
    override fun toString(): String =
        "Root(recurringPaymentTopupId=$recurringPaymentTopupId, subPath=$subPath)"
}
