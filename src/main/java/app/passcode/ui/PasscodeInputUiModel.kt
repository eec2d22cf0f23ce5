/*
 * Holds a PIN count and the theme attributes for filled and empty indicators.
 */
package app.passcode.ui

import eu.ralnovik.android.R

data class PasscodeInputUiModel(
    val pinCodeCount: Int,
    val fullColor: Int = R.attr.kColor_iconPurple_1,
    val emptyColor: Int = R.attr.kColor_iconPrimary,
)
