package app.feedback

/**
 * The name that view models give the feedback event bus.
 */
typealias FeedbackManager = FeedbackEventBus
