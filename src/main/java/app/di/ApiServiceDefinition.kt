package app.di

import org.koin.android.ext.koin.androidContext
import app.preferences.ThemingPreferences
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Passes the scope's android context as the constructor argument.
 */
val ApiServiceDefinition: d_2.(a_2) -> ThemingPreferences = { ThemingPreferences(this.androidContext()) }
