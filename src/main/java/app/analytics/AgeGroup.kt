package app.analytics

/** The member's age group as analytics events report it. */
enum class AgeGroup { PARENT, ADULT, TEEN }
