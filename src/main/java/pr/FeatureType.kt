package pr

/**
 * The subscription features that a plan may include; a feature of the subscription is matched to
 * one of these by its name.
 */
enum class FeatureType {
    ADD_CHILD,
    ADD_PARENT,
    BLOCK_MERCHANT_CATEGORY,
    CASH_DEPOSIT,
    INSURANCE,
    RECURRING_SAVINGS,
    ROUND_UP_SAVINGS,
}
