package app.di2

import app.listeners2.PathEmitter

/**
 * The navigation events that the screens of one flow send to the view model that hosts them.
 */
class NavigationEvents : PathEmitter<Unit, StateViewModel.UiEvent>() {
    val paths get() = events
    val flowEvents get() = events
}
