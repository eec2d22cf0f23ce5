package solravik.ui

/**
 * How often a recurring payment repeats; rules store it by position (weekly 0, monthly 1).
 */
enum class RecurrenceFrequency { WEEK, MONTH }
