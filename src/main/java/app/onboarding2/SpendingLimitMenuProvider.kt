/*
 * Menu provider that adds no items and only handles the home (up) item, sending it to the
 * activity's back dispatcher so up behaves like back.
 */
package app.onboarding2

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import eu.ralnovik.android.onboarding.fragments.SpendingLimitNoKycFragment

class SpendingLimitMenuProvider(private val fragment: SpendingLimitNoKycFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

    override fun onMenuClosed(menu: Menu) = Unit

    override fun onPrepareMenu(menu: Menu) = Unit

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            return true
        }
        // Returning false lets other menu handlers process every other item.
        return false
    }
}
