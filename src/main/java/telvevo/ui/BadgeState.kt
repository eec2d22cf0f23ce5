package telvevo.ui

/**
 * How one badge cell shows: LOCKED until the account is old enough, SELECTED for the badge the user
 * shows, NONE for an earned badge that is not shown.
 */
enum class BadgeState {
    NONE,
    SELECTED,
    LOCKED,
}
