package app.rib

/** Why the user closes the account; sent upper-cased as the offboarding reason. */
enum class OffboardingInfo {
    PRICE_TOO_HIGH,
    NO_LONGER_NEEDED,
    SWITCHING_BANK,
    MOVING_COUNTRY,
    APP_ISSUES,
    APPLICATION_ISSUES,
    TRANSACTION_AND_PAYMENT_METHODS,
    ACCOUNT_LOCKED,
    KYC,
    NOT_ADULT,
    MISSING_TVA,
    OTHER
}
