package app.card.design

import com.squareup.moshi.JsonClass

/**
 * The onboarding variant the server picks for a teen, read by name like CardDesign, which carries
 * the parent's.
 */
@JsonClass(generateAdapter = false)
enum class TeenOnboardingFlow {
    SECURITY_ORIENTED,
    SHORT_VERSION
}
