package app.di2

/**
 * The older name of [StateViewModel], kept for the view models and observers that still use it;
 * its events are StateViewModel events too.
 */
abstract class BaseViewModel<S> : StateViewModel<S>() {
    interface UiEvent : StateViewModel.UiEvent
}
