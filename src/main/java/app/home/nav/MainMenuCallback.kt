/*
 * Switches the home view pager when a bottom menu item is chosen. It reaches the pager and the
 * activity through the ClickTarget stored in contactsEvent. For three of the items it also passes
 * the same page index to the activity's view model.
 */
package app.home.nav

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import app.binding.MainBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import eu.ralnovik.android.R
import eu.ralnovik.android.homeParent.MainParentActivity
import listeners.ClickTarget

class MainMenuCallback(navigationView: BottomNavigationView) : MenuBuilder.Callback {
    val navigationView: AnotherPlanClickHandler = navigationView

    override fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem): Boolean {
        // When contactsEvent is null, a selection does nothing and only the false result below is
        // returned.
        navigationView.contactsEvent?.let { listener ->
            val target = listener as ClickTarget

            val binding: MainBinding = target.binding
            val activity: MainParentActivity = target.activity

            when (item.itemId) {
                R.id.activity -> {
                    // Moves the pager to page 3 but, unlike the other items, passes nothing to
                    // setItemBackgroundResource.
                    binding.viewPager.currentItem = 3
                }
                R.id.familly -> {
                    binding.viewPager.currentItem = 0
                    activity.viewModel.setItemBackgroundResource(0)
                }
                R.id.referral -> {
                    // For example, choosing referral shows page 1 and passes 1 to
                    // setItemBackgroundResource.
                    binding.viewPager.currentItem = 1
                    activity.viewModel.setItemBackgroundResource(1)
                }
                R.id.settings -> {
                    binding.viewPager.currentItem = 2
                    activity.viewModel.setItemBackgroundResource(2)
                }
                else -> Unit
            }
        }
        // Under the MenuBuilder.Callback contract, false reports the selection as not handled
        // here, for every item.
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder?) {}
}
