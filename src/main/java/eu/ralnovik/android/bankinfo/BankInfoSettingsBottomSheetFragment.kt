/*
 * Wraps a new BankInfoSettingsFragment2 in a LegacyBottomSheetFragment, passing false.
 */
package eu.ralnovik.android.bankinfo

import app.dialogs.LegacyBottomSheetFragment

class BankInfoSettingsBottomSheetFragment : LegacyBottomSheetFragment(BankInfoSettingsFragment2(), false)
