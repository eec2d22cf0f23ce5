package app.yearly

/** The yearly plan of the subscription, as the onboarding flow names it. */
typealias YearlyPlanSettings = subscription.YearlyPlanProvider
