package app.transactions2

/**
 * The period of spending analytics, from the start of this week, month or year up to now. The
 * segmented control selects it by ordinal, so the order is the control's order.
 */
enum class Timeframe {
    WEEK,
    MONTH,
    YEAR,
}
