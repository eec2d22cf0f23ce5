package app.flow3

import android.net.Uri
import androidx.datastore.preferences.core.edit
import app.preferences.PutMapAction
import com.appsflyer.deeplink.DeepLinkResult
import eu.ralnovik.android.data.local.DeepLinkDataStore

/**
 * Reads the app's links (https://open.app.example/<path>) into the step they open, writes the link
 * of a step, and keeps the data of AppsFlyer links until the screen that needs it reads it from
 * [store].
 */
class DeepLinkHandler(val store: DeepLinkDataStore) {

    /** A destination of a link; [key] is its first path segment. */
    abstract class FlowStep(val key: String) {

        /** A child's page, opened on the section named by [step] ("" for the page itself). */
        class Screen(val childId: String, val step: String) : ChildDetailStep(childId)

        /** The sections of a child's page, by the path segment after the child id. */
        data object LormeLia : FlowStep("valbeVanCategories")
        data object Analytics : FlowStep("analytics")
        data object HiddenExpenses : FlowStep("askAdultPrivacyDeactivation")
        data object CalleRo : FlowStep("calleRo")
        data object CalleRoInfo : FlowStep("calleRoInfo")
        data object InstantTopup : FlowStep("topups")

        /** Pages of the settings screen, under settings/. */
        sealed class Destination(key: String) : FlowStep(key) {
            data object Family : Destination("family")
            data object Subscription : Destination("subscription")
            data object AnotherPlan : Destination("plans")
            data object AdultPrivacy : Destination("adultPrivacy")
        }

        /** Places the app itself links to. */
        sealed class Section(key: String) : FlowStep(key) {
            /** Where a member who stopped paying pays again. */
            data object Target : Section("freeToPaying")
        }

        sealed class ScreenStep(key: String) : FlowStep(key) {
            data object SubscriptionScreen : ScreenStep("freeToPaying")
            data object AtmScreen : ScreenStep("atmMap")
        }

        open class ChildDetailStep(val id: String) : FlowStep("children")
        data class ChildCardStep(val id: String) : FlowStep("childCards")
        data class OnboardingStep(val id: String) : FlowStep("acceptChild")
        data class EvneToStep(val id: String) : FlowStep("evneTo")
        data class StoryStep(val id: String) : FlowStep("stories")
        data class TransactionDetailStep(val id: String) : FlowStep("transactions")
        data class SimpleStepListStep(val id: String) : FlowStep("elleDex")
        data class CustomerServiceStep(val id: String) : FlowStep("support")
        data class UpsellStep(val id: String) : FlowStep("upsellPlan")
        data class WebViewStep(val id: String) : FlowStep("webview")
        data class AnnouncementStep(val id: String) : FlowStep("bottomSheet")
        data object BlockMerchantsStep : FlowStep("valbeVanCategories")
        data object KycScreen : FlowStep("kyc")
        data object SpendingLimitScreen : FlowStep("limitsHelp")
        data object ValsaDexScreen : FlowStep("valsaDex")
        data object VoteScreen : FlowStep("nextFeatureVote")
        data object YearlyScreen : FlowStep("yearly")
        data object CustomerServiceScreen : FlowStep("support")
        data object ChildTopupScreenPlaceholder : FlowStep("topupRequests")
        data object ChildTopupScreen : FlowStep("topups")
    }

    /** The step a link opens, or null when the link is not one of the app's or opens nothing. */
    fun parse(uri: Uri): FlowStep? {
        if (uri.host != HOST) return null
        val segments = uri.pathSegments
        val first = segments.getOrNull(0) ?: return null
        val second = segments.getOrNull(1)
        return when (first) {
            "children" -> second?.let { FlowStep.Screen(it, segments.getOrNull(2).orEmpty()) }
            "childCards" -> second?.let { FlowStep.ChildCardStep(it) }
            "acceptChild" -> second?.let { FlowStep.OnboardingStep(it) }
            "stories" -> second?.let { FlowStep.StoryStep(it) }
            "transactions" -> second?.let { FlowStep.TransactionDetailStep(it) }
            "elleDex" -> FlowStep.SimpleStepListStep(second.orEmpty())
            "bottomSheet" -> second?.let { FlowStep.AnnouncementStep(it) }
            "upsellPlan" -> FlowStep.UpsellStep(second.orEmpty())
            "webview" -> uri.getQueryParameter("url")?.let { FlowStep.WebViewStep(it) }
            "support" -> second?.let { FlowStep.CustomerServiceStep(it) } ?: FlowStep.CustomerServiceScreen
            "modals" -> when (second) {
                "evneTo" -> FlowStep.EvneToStep(segments.getOrNull(2).orEmpty())
                FlowStep.VoteScreen.key -> FlowStep.VoteScreen
                else -> null
            }
            "settings" -> when (second) {
                FlowStep.Destination.Family.key -> FlowStep.Destination.Family
                FlowStep.Destination.Subscription.key -> FlowStep.Destination.Subscription
                FlowStep.Destination.AnotherPlan.key -> FlowStep.Destination.AnotherPlan
                FlowStep.Destination.AdultPrivacy.key -> FlowStep.Destination.AdultPrivacy
                FlowStep.ScreenStep.AtmScreen.key -> FlowStep.ScreenStep.AtmScreen
                else -> null
            }
            "recurringTopups" -> RecurringTopup(
                second.orEmpty(),
                if (segments.getOrNull(2) == Confirm.key) Confirm else null,
            )
            FlowStep.ScreenStep.SubscriptionScreen.key -> FlowStep.ScreenStep.SubscriptionScreen
            FlowStep.BlockMerchantsStep.key -> FlowStep.BlockMerchantsStep
            FlowStep.KycScreen.key -> FlowStep.KycScreen
            FlowStep.SpendingLimitScreen.key -> FlowStep.SpendingLimitScreen
            FlowStep.ValsaDexScreen.key -> FlowStep.ValsaDexScreen
            FlowStep.YearlyScreen.key -> FlowStep.YearlyScreen
            FlowStep.ChildTopupScreenPlaceholder.key -> FlowStep.ChildTopupScreenPlaceholder
            FlowStep.ChildTopupScreen.key -> FlowStep.ChildTopupScreen
            else -> null
        }
    }

    fun fromUri(uri: Uri): FlowStep? = parse(uri)

    /** The link that opens [step]. */
    fun resolveUrl(step: FlowStep): String = when (step) {
        is FlowStep.Destination, FlowStep.ScreenStep.AtmScreen -> "$BASE_URL/settings/${step.key}"
        is FlowStep.Screen ->
            "$BASE_URL/${step.key}/${step.childId}" + if (step.step.isEmpty()) "" else "/${step.step}"
        is FlowStep.ChildDetailStep -> "$BASE_URL/${step.key}/${step.id}"
        is FlowStep.ChildCardStep -> "$BASE_URL/${step.key}/${step.id}"
        is FlowStep.OnboardingStep -> "$BASE_URL/${step.key}/${step.id}"
        is FlowStep.StoryStep -> "$BASE_URL/${step.key}/${step.id}"
        is FlowStep.TransactionDetailStep -> "$BASE_URL/${step.key}/${step.id}"
        is FlowStep.SimpleStepListStep -> "$BASE_URL/${step.key}/${step.id}"
        is FlowStep.CustomerServiceStep -> "$BASE_URL/${step.key}/${step.id}"
        is FlowStep.UpsellStep -> "$BASE_URL/${step.key}/${step.id}"
        is FlowStep.AnnouncementStep -> "$BASE_URL/${step.key}/${step.id}"
        is FlowStep.WebViewStep -> "$BASE_URL/${step.key}?url=${Uri.encode(step.id)}"
        is FlowStep.EvneToStep -> "$BASE_URL/modals/${step.key}/${step.id}"
        FlowStep.VoteScreen -> "$BASE_URL/modals/${step.key}"
        is RecurringTopup ->
            "$BASE_URL/${step.key}/${step.recurringPaymentTopupId}" + if (step.subPath == Confirm) "/${Confirm.key}" else ""
        else -> "$BASE_URL/${step.key}"
    }

    /**
     * Keeps the parameters of an AppsFlyer link under its deep-link value (e.g. "onboarding"), for
     * the screen of that value to read once. Links that were not found are dropped.
     */
    suspend fun handle(result: DeepLinkResult) {
        if (result.status != DeepLinkResult.Status.FOUND) return
        val deepLink = result.deepLink ?: return
        val storeKey = deepLink.deepLinkValue ?: return
        val clickEvent = deepLink.clickEvent
        val values = HashMap<String, String>()
        clickEvent.keys().forEach { key -> values[key] = clickEvent.optString(key) }
        with(store) { context.getBrCon().edit(PutMapAction(storeKey, values)) }
    }

    /** Drops the data of links kept for the signed-in account, so the next account never reads it. */
    suspend fun handleDeepLink() {
        with(store) { context.getBrCon().edit { it.clear() } }
    }

    companion object {
        const val HOST = "open.app.example"
        const val BASE_URL = "https://$HOST"
    }
}
