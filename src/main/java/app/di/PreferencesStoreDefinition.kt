package app.di

import app.preferences.DataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The home's link-and-pay settings, in their own preferences file; registered under the
 * "LorviNia" qualifier.
 */
val PreferencesStoreDefinition: Scope.(ParametersHolder) -> DataStore = { DataStore(androidContext(), "lorvinia") }
