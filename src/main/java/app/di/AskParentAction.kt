package app.di

/**
 * Posted on the event bus when the API answers 401.
 */
enum class AskParentAction {
    error401
}
