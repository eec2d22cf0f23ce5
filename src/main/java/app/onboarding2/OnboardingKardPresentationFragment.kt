/*
 * Shows a four-page swipeable presentation with a tab indicator and one action button whose label
 * becomes "finished" on the last page. onViewCreated attaches the pager, its tabs and a page
 * listener to the binding built by BindingFactory, then gives the button to NextStepClickListener.
 * The adapter inflates each page through PresentationPageHolder and fills it with text and an
 * image chosen by position. Both view lookups check the required children in a fixed order and
 * throw with the resource name of the first missing one.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.address.OnboardingFlowViewModel
import app.binding.IconTextBinding
import app.binding.TabbedPagerBinding
import app.dialogs.BaseCoroutineFragment
import app.ui2.viewBinding
import com.google.android.material.tabs.TabLayout
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingKardPresentationFragment : BaseCoroutineFragment(R.layout.fragment_onboarding_kard_presentation) {

    /**
     * Koin scopes this view model to the activity, so every fragment of that activity shares the
     * same onboarding state.
     */
    val viewModel by activityViewModel<OnboardingFlowViewModel>()

    private val binding by viewBinding(BindingFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is nullable, so nothing is wired when it is null.
        binding?.apply {
            pager.adapter = PresentationPagerAdapter()
            // Tabs are created from the adapter's page count, so four tabs appear.
            tabLayout.setupWithViewPager(pager)
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // This is not called for the initial page, so the button keeps its existing text
                // until the user changes page. Index 3 is the last of the four pages.
                override fun onPageSelected(position: Int) {
                    actionButton.text = getString(
                        when (position) {
                            3 -> R.string.common_finished
                            else -> R.string.common_next
                        }
                    )
                }
            })
            actionButton.setOnClickListener(NextStepClickListener(this, this@OnboardingKardPresentationFragment))
        }
    }

    /**
     * Pages are not recycled: each call to instantiateItem inflates a new view.
     */
    class PresentationPagerAdapter() :
        PagerAdapter() {

        /**
         * The item is the page's root view, because instantiateItem returns it as the key.
         */
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            (container as ViewPager).removeView(item as View)
        }

        /**
         * Four pages match positions 0 to 2 plus the else branch in instantiateItem and the index
         * 3 check in onPageSelected.
         */
        override fun getCount() = 4

        /**
         * The identity check holds because the page view itself is used as the key.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val holder = PresentationPageHolder(
                LayoutInflater.from(container.context),
                container
            )
            // Id of the first child view that could not be found, for the error message
            var missingId = R.id.imagePresentation
            val icon = ViewBindings.findChildViewById<ImageView>(holder.root, R.id.imagePresentation)
            if (icon != null) {
                missingId = R.id.subtitle
                val label = ViewBindings.findChildViewById<TextView>(holder.root, R.id.subtitle)
                if (label != null) {
                    missingId = com.appsflyer.R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(holder.root, com.appsflyer.R.id.title)
                    if (title != null) {
                        // If root is not a ConstraintLayout, this throws ClassCastException.
                        holder.root as ConstraintLayout
                        val binding = IconTextBinding(icon, label, title)
                        holder.binding = binding
                        // For example, position 1 gets the second title, subtitle and drawable.
                        // Any position of 3 or above falls to the fourth set.
                        val (titleRes, subtitleRes, iconRes) = when (position) {
                            0 -> Triple(R.string.onboarding_parent_kard_presentation_1_title, R.string.onboarding_parent_kard_presentation_1_subtitle, R.drawable.kard_presentation_1)
                            1 -> Triple(R.string.onboarding_parent_kard_presentation_2_title, R.string.onboarding_parent_kard_presentation_2_subtitle, R.drawable.kard_presentation_2)
                            2 -> Triple(R.string.onboarding_parent_kard_presentation_3_title, R.string.onboarding_parent_kard_presentation_3_subtitle, R.drawable.kard_presentation_3)
                            else -> Triple(
                                R.string.onboarding_parent_kard_presentation_4_title,
                                R.string.onboarding_parent_kard_presentation_4_subtitle,
                                R.drawable.kard_presentation_4
                            )
                        }
                        title.text = holder.root.resources.getString(titleRes)
                        binding.label.text = holder.root.resources.getString(subtitleRes)
                        binding.icon.setImageDrawable(ContextCompat.getDrawable(holder.root.context, iconRes))
                        // ViewPager expects the adapter to add the page to the container itself
                        // before returning it.
                        container.addView(holder.root)
                        return holder.root
                    }
                }
            }
            // This is reached only when one of the three lookups returned null, and missingId then
            // holds that view's ID.
            throw NullPointerException("Missing required view with ID: " + holder.root.resources.getResourceName(missingId))
        }
    }

    companion object {
        /**
         * Builds the TabbedPagerBinding used in onViewCreated from the button, pager and tab
         * indicator, in that order.
         */
        private val BindingFactory = factory@{ view: View ->
            // Id of the first child view that could not be found, for the error message
            var missingId = R.id.buttonValidate
            val button = ViewBindings.findChildViewById<KButton>(view, R.id.buttonValidate)
            if (button != null) {
                missingId = R.id.kardPresentationViewPager
                val pager = ViewBindings.findChildViewById<ViewPager>(view, R.id.kardPresentationViewPager)
                if (pager != null) {
                    missingId = R.id.viewPagerIndicator
                    val indicator = ViewBindings.findChildViewById<TabLayout>(view, R.id.viewPagerIndicator)
                    if (indicator != null) {
                        // Fails with ClassCastException if the fragment root is not a
                        // ConstraintLayout.
                        view as ConstraintLayout
                        return@factory TabbedPagerBinding(button, pager, indicator)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
