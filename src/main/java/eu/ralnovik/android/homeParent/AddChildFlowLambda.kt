/*
 * Decides what the add-child action does for one child: nothing when the feature is unavailable,
 * an upsell screen when required, and otherwise a bottom sheet.
 */
package eu.ralnovik.android.homeParent

import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.upsell.UpsellActivity
import pr.FeatureType
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase

internal class AddChildFlowLambda(private val activity: MainParentActivity, private val childId: String, private val accessPolicy: Lazy<UpsellCheckStreamUseCase>, private val upsellPolicy: Lazy<UpsellCheckUseCase>) {
    suspend fun invoke() {
        // Both use cases are Lazy, so upsellPolicy is created only after this availability check
        // passes.
        if (!accessPolicy.value.isFeatureAvailable(FeatureType.ADD_CHILD)) {
            return
        }
        if (upsellPolicy.value.needsUpsell(FeatureType.ADD_CHILD)) {
            activity.startActivity(UpsellActivity.createIntent(activity, "ADD_CHILD"))
        } else {
            // Otherwise the add-child flow opens in a bottom sheet.
            val sheetContent = HomeParentFragment2.newInstance(childId)
            // The sheet is shown under the content's fragmentTag.
            LegacyBottomSheetFragment(sheetContent).show(activity.supportFragmentManager, sheetContent.fragmentTag)
        }
    }
}
