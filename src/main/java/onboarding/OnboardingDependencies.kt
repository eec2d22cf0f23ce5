/*
 * Holds the user repository and deeplink handler that onboarding fetch reads.
 */
package onboarding

import app.flow3.DeepLinkHandler
import eu.ralnovik.android.data.repositories.me.MeRepository

class OnboardingDependencies(
    val meRepository: MeRepository,
    val deepLinkManager: DeepLinkHandler,
)
