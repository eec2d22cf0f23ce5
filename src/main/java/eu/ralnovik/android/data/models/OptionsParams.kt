/*
 * Holds feature flags and a leftMainScreen string, with a Moshi adapter generated for the class.
 * Every property has a default, so keys missing from the JSON come out as false or an empty
 * string.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionsParams(
    val openSignUp: Boolean = false,
    val shareEnabled: Boolean = false,
    val oneFeed: Boolean = false,
    val soundEnabled: Boolean = false,
    val userProfile: Boolean = false,
    val snapchatSignIn: Boolean = false,
    val bluetoothEnabled: Boolean = false,
    val appleSignIn: Boolean = false,
    val commentsEnabled: Boolean = false,
    val priteLor: Boolean = false,
    val transactionLinkShareable: Boolean = false,
    val leftMainScreen: String = "",
    val likeEnabled: Boolean = false,
    val snapPhoneVerifyEnabled: Boolean = false,
    val showTransactionsSearch: Boolean = false
)
