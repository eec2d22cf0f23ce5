package app.di

import org.koin.android.ext.koin.androidContext
import app.preferences.ThemingPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Passes the scope's android context as the constructor argument.
 */
val ApiServiceDefinition: Scope.(ParametersHolder) -> ThemingPreferences = { ThemingPreferences(this.androidContext()) }
