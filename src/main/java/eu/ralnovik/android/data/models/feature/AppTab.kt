package eu.ralnovik.android.data.models.feature

/**
 * The teen's bottom navigation tabs, index being the tab's position.
 */
enum class AppTabTeen(val index: Int) {
    HOME(0),
    CARDS(1),
    WEALTH(2),
    HUB(3)
}

/**
 * The parent's bottom navigation tabs, index being the tab's position.
 */
enum class AppTabParent(val index: Int) {
    HOME(0),
    REFERRAL(1),
    SETTINGS(2)
}
