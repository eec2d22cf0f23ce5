/*
 * Builds a ChildNotificationsViewModel from two use cases resolved in the given scope. The
 * parameter holder is ignored, so any parameters the caller passes have no effect.
 */
package app.di2

import app.family.notifications.ChildNotificationsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.cards2.MeCardsUseCase
import app.cards2.UpdateFamilyPreferencesUseCase

/**
 * Factory for [ChildNotificationsViewModel].
 */
object ChildNotificationsFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Both lookups are unqualified and pass no parameters to the use-case definitions.
        val meCardsUseCase = scope.get<MeCardsUseCase>(null, null)
        val updateFamilyPreferencesUseCase = scope.get<UpdateFamilyPreferencesUseCase>(null, null)
        return ChildNotificationsViewModel(meCardsUseCase, updateFamilyPreferencesUseCase)
    }
}
