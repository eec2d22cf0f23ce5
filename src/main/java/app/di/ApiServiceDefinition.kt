package app.di

import app.preferences.ThemingPreferences
import vz.a_2
import yz.d_2

/**
 * Passes the scope itself to hz.e_2.a to get the constructor argument.
 */
val ApiServiceDefinition: d_2.(a_2) -> ThemingPreferences = { ThemingPreferences(hz.e_2.a(this)) }
