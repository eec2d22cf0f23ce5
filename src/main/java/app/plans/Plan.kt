package app.plans

/**
 * A plan of the plan list (Plan_PlanList) as the app uses it: its type, trial, monthly price and
 * the discount a promo code gives.
 */
data class Plan(
    val id: String,
    val type: Type,
    val trialDuration: Int,
    val price: Float,
    val currency: String,
    val discount: Discount?
) {

    /**
     * The two offers; id is what the plan picker hands back, providerId what the API sends, label
     * what analytics records.
     */
    enum class Type(val id: String, val providerId: String, val label: String) {
        BASIC("basic", "base-monthly-trial-small", "basic"),
        COMFORT("comfort", "base-monthly-trial", "comfort")
    }
}
