/*
 * Gates the add-child flow behind two feature checks that run in order inside one suspend call.
 * The stream use case decides whether anything happens at all. Only when it reports ADD_CHILD
 * available is the second use case resolved and asked about an upsell, which leads either to the
 * upsell activity or to a bottom sheet holding the child's content.
 */
package app.fragment

import app.dialogs.LegacyBottomSheetFragment
import pr.FeatureType
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import eu.ralnovik.android.homeParent.HomeParentFragment2
import eu.ralnovik.android.upsell.UpsellActivity

class AddChildAccessCheck(
    private val dependencies: FragmentDependencies,
    private val childId: String,
    private val childFeatureLazy: Lazy<UpsellCheckStreamUseCase>,
    private val secondFeatureLazy: Lazy<UpsellCheckUseCase>
) {
    suspend fun check() {
        val childFeature = childFeatureLazy.value
        val isAvailable = childFeature.isFeatureAvailable(FeatureType.ADD_CHILD)

        // When the feature is unavailable the call ends with nothing shown, and secondFeatureLazy
        // is never read or resolved.
        if (!isAvailable) return

        // The second check picks between the upsell screen and the add-child sheet.
        val secondFeature = secondFeatureLazy.value
        val canAdd = secondFeature.needsUpsell(FeatureType.ADD_CHILD)

        // A true result from needsUpsell opens the upsell screen, and a false one shows the sheet.
        if (canAdd) {
            dependencies.fragment.startActivity(
                UpsellActivity.IntentFactory.createIntent(
                    dependencies.requireContext3(),
                    "ADD_CHILD"
                )
            )
        } else {
            // The sheet is shown through the host fragment's child manager, under the content's
            // tag.
            val content = HomeParentFragment2.newInstance(
                childId = childId
            )
            LegacyBottomSheetFragment(
                contentFragment = content
            ).show(
                dependencies.fragment.childFragmentManager,
                content.fragmentTag
            )
        }
    }
}
