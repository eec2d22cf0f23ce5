/*
 * Acts as a (View) -> Unit click handler that shows a logout popup menu anchored to the binding's
 * banner image, not the clicked view, with LogoutClickListener handling item clicks.
 */
package app.plans2

import android.view.View
import android.widget.PopupMenu
import app.binding.LottieListBinding2
import eu.ralnovik.android.R

class ShowLogoutMenu(
    private val fragment: PlansFragment,
    private val binding: LottieListBinding2
) : (View) -> Unit {
    override fun invoke(view: View) {
        PopupMenu(
            fragment.requireContext(), binding.bannerImage
        ).apply {
            menuInflater.inflate(
                R.menu.logout, menu
            )
            setOnMenuItemClickListener(
                LogoutClickListener(fragment)
            )
            show()
        }
    }
}
