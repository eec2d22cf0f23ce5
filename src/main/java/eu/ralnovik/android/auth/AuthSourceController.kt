package eu.ralnovik.android.auth

import app.preferences.PreferencesStore

/** Tells which sign-in method (phone, Google, Snapchat) the current user last signed in with. */
class AuthSourceController(private val preferencesStore: PreferencesStore) {

    fun getCurrentAuthSource(): String? = preferencesStore.signInMethod
}
