package app.banner

/**
 * The kinds of banner on the home screen; the ordinal is the adapter's view type and priority orders
 * the list (lowest first). The sixth constant, FREE_TRIAL, is the upgrade-to-paying banner.
 */
enum class BannerItemType(val priority: Int) {
    REWARD(1),
    LOCK_UNPAID(5),
    LOCK_BLOCKED_ACCOUNT(2),
    KYC_VALIDATION(5),
    PHONE_NUMBER_VALIDATED(5),
    FREE_TRIAL(0),
    USER_CHURNING(0),
    NOT_PAYING(0),
    ORDER_CARD(8),
    ACTIVATE_VIRTUAL_CARD_TEEN(9),
    VIRTUAL_CARD_ACTIVATED(9),
    KYC_PERFORM(6),
    KYC_ONGOING_VERIFICATION(7),
    NOTIFICATION_PERMISSION(10),
    GOOGLE_PAY(11),
    KARD_LINK_AVAILABLE(12),
    ROUNDUP_SAVINGS(13),
    // The parent home's banners; each ranks with the banner of the same kind above.
    KYC_FAILED(6),
    KYC_PENDING(7),
    KYC_TOPUP(6),
    GARTATIX_ND_KYC(6),
    MISSING_GARTATIX_INCENTIVES(0),
    CHILD_KYC_REQUIRED(6),
    NEXT_CARD_COUPON(8),
    TOPUP_INTRO(13),
}

/** The locked-account banners of EvneToHolder are BannerItemType constants. */
typealias BannerType = BannerItemType
