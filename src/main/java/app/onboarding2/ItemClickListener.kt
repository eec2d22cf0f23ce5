/*
 * Click handler bound to one fixed page index; any click smoothly scrolls the color view pager to
 * that page.
 */
package app.onboarding2

import android.view.View
import eu.ralnovik.android.databinding.FragmentOnboardingCustomizecolorBinding

internal class ItemClickListener(
    private val item: FragmentOnboardingCustomizecolorBinding,
    private val position: Int,
) : View.OnClickListener
{
    override fun onClick(v: View) {
        item.cardColorViewPager.setCurrentItem(position, true)
    }
}
