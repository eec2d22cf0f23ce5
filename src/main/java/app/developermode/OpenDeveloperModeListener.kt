/*
 * Click listener that opens the developer mode fragment in a bottom sheet on the hosting
 * activity's fragment manager.
 */
package app.developermode

import android.content.Context
import android.view.View
import app.dialogs.BaseActivity
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.developermode.DeveloperModeFragment

class OpenDeveloperModeListener(private val context: Context): View.OnClickListener {
    override fun onClick(v: View?) {
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        val fragmentManager = (context as BaseActivity).supportFragmentManager
        val devModeFragment = DeveloperModeFragment.newInstance()
        LegacyBottomSheetFragment(devModeFragment).show(fragmentManager, devModeFragment.sheetTag)
    }
}
