package eu.ralnovik.android.addchild

import android.content.Context
import app.di2.FlowType
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.upsell.UpsellActivity
import pr.FeatureType
import pr.UpsellCheckUseCase

/** Opens the add-child flow, or the upsell screen when the plan doesn't include another child. */
class AddChildNavigator(private val upsellCheckUseCase: UpsellCheckUseCase) {

    suspend fun startAddChild(context: Context, childId: String, authSource: String?) {
        val intent = if (upsellCheckUseCase.needsUpsell(FeatureType.ADD_CHILD)) {
            UpsellActivity.createIntent(context, "ADD_CHILD")
        } else {
            HomeFlowActivity.createIntent(context, FlowType.PARENTHOME_ADDCHILD_INTRO, childId)
        }
        context.startActivity(intent)
    }
}
