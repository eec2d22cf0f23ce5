/*
 * Keeps the color picker in step with ViewPager2: on each page selection only the indicator at
 * that index is selected, and the color's availability enables validation or shows the
 * card-missing button.
 */
package app.onboarding2

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import eu.ralnovik.android.databinding.FragmentOnboardingCustomizecolorBinding

class PageChangeListener(
    private val owner: CustomizeColorFragment,
    private val binding: FragmentOnboardingCustomizecolorBinding,
    private val adapterState: CardDesignViewModel.DesignStep,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        owner.indicatorsByDesign.entries.forEachIndexed { index, item ->
            val active = index == position
            item.value.setSelected(active)
        }

        // The step must be DisplayDesignStep or this cast throws, and position must index its
        // colors list.
        val adapterState = adapterState as CardDesignViewModel.DesignStep.DisplayDesignStep

        adapterState.colors[position].let { cardColor ->
            binding.apply {
                buttonValidate.isEnabled = cardColor.isAvailable
                btnCardMissing.visibility = if (cardColor.isAvailable) View.INVISIBLE else View.VISIBLE
            }
        }
    }
}
