/*
 * Fetches the upsell plan and fills the settings header banner from it. The plan's short name goes
 * into the title, fixed resources supply the subtitle, image and gradient background, and a click
 * opens the upsell screen.
 */
package app.settings

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.text.UiText
import app.ui.text3.setOnSafeClickListener
import eu.ralnovik.android.R
import eu.ralnovik.android.settings.SettingsParentFragment
import eu.ralnovik.android.upsell.UpsellActivity

/** Shows the upsell banner for the fetched plan, or hides it when there is no plan. */
suspend fun SettingsParentFragment.upsellBannerUpdate() {
    // The plan is fetched before the binding is checked, so when the view is gone the result is
    // dropped.
    val plan = subscriptionUseCase.subscriptionRepository.getUpsellPlan(null).data
    binding?.header?.apply {
        // Set on both paths, so a banner shown earlier is hidden again once no plan is returned.
        root.isVisible = plan != null
        if (plan != null) {
            title.text = UiText.ResourceText(
                R.string.upsell_banner_title,
                listOf(UiText.ResourceText.TextArg.DynamicStringArg(plan.shortName.orEmpty()))
            ).getSpanned(requireContext())
            subtitle.text =
                UiText.ResourceText(R.string.upsell_banner_subtitle).getSpanned(requireContext())
            image.setImageResource(R.drawable.illustration_upsell_banner)
            container.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.gradient_banner_upsell
            )
            // Registered only when a plan exists; a hidden banner keeps whatever listener it had
            // before.
            root.setOnSafeClickListener {
                startActivity(
                    UpsellActivity.IntentFactory.createIntent(
                        requireContext()
                    )
                )
            }
        }
    }
}
