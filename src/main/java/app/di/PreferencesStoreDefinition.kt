package app.di

import app.preferences.DataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * The home's link-and-pay settings, in their own preferences file; registered under the
 * "LorviNia" qualifier.
 */
val PreferencesStoreDefinition: d_2.(a_2) -> DataStore = { DataStore(androidContext(), "lorvinia") }
