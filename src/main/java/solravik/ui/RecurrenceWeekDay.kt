package solravik.ui

/**
 * The day a weekly recurring payment falls on; rules store it by position (Monday 0 to Sunday 6).
 */
enum class RecurrenceWeekDay { MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY }
