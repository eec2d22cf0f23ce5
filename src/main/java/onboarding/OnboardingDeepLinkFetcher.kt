package onboarding

import eu.ralnovik.android.data.models.ResponseWrapper
import kotlinx.coroutines.coroutineScope

/**
 * Reads the onboarding operation from the deeplink and syncs it; returns an empty result when there is none.
 */
suspend fun OnboardingDependencies.fetch(): ResponseWrapper<Unit> = coroutineScope {
    // The third argument is passed as true; its effect is defined by the store, not here.
    val operation = deepLinkManager.store
        .getValue("onboarding", "operation", true)

    // An empty operation skips the network call and reports success with a Unit payload.
    if (operation.isNotEmpty()) {
        meRepository.setOriginCampaign(operation)
    } else {
        ResponseWrapper(Unit)
    }
}
