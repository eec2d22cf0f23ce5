package eu.ralnovik.android.recurring

/**
 * The outcome of a recurring top-up shown in the recap's result modal (State.successModal,
 * Action.Error).
 */
class TopupResult
