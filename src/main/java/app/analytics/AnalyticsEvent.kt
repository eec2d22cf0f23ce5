package app.analytics

import android.os.Parcelable
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * One analytics event as AnalyticsTracker.logEvent2 sends it: its [name] and the [properties] that
 * go with it. The events below carry the value they are built with under the
 * name of that value.
 */
open class AnalyticsEvent(val name: String, val properties: Map<String, Any?> = emptyMap()) {

    object BankInfoDownloaded : AnalyticsEvent("bank_info_downloaded")
    object PriteLorSuccessDisplayed : AnalyticsEvent("passcode_edit_success_displayed")
    object SignInViewed : AnalyticsEvent("sign_in_viewed")
    object FormScreenEvent : AnalyticsEvent("form_screen_viewed")
    object ParentHomeViewed : AnalyticsEvent("parent_home_viewed")
    object TopupStarted : AnalyticsEvent("topup_started")
    object ScreenViewed : AnalyticsEvent("topup_recap_viewed")
    object AskButton : AnalyticsEvent("ask_button_clicked")

    /** A screen the user opened: the category blocking screen, the profile. */
    sealed class Screen(screen: String) : AnalyticsEvent("screen_viewed", mapOf("screen" to screen)) {
        object VIEW : Screen("block_categories")
        object Profile : Screen("profile")
    }

    class ThreeDsFailedEvent : AnalyticsEvent("three_ds_failed")
    class AddCardThreeDsFailed : AnalyticsEvent("add_card_three_ds_failed")
    class TopupFailed : AnalyticsEvent("topup_failed")
    class TopupFailureEvent : AnalyticsEvent("topup_failure")

    class UpsellViewedEvent(entryPoint: UpsellEntryPoint, eligibility: UpsellEligibility?) : AnalyticsEvent(
        "upsell_viewed",
        mapOf("entry_point" to entryPoint.name.lowercase(Locale.ROOT), "eligibility" to eligibility?.name?.lowercase(Locale.ROOT))
    ) {
        enum class UpsellEntryPoint { ROUND_UP_SAVINGS, ADD_CHILD, ADD_PARENT, INSURANCE, BLOCK_MERCHANT_CATEGORY, CASH_DEPOSIT, AUTO_SAVINGS, SETTINGS }
        enum class UpsellEligibility { TRUE, FALSE }
    }

    class PlanSelected(plan: String) : AnalyticsEvent("plan_selected", mapOf("plan" to plan))

    /** Whether a member took the yearly plan, where it was offered to them and its discount. */
    class TrialStatusEvent(isSuccess: Boolean, entryPointSource: EntryPointSource, yearlyDiscount: Float) : AnalyticsEvent(
        "yearly_plan_status", mapOf("is_success" to isSuccess, "entry_point" to entryPointSource.value, "yearly_discount" to yearlyDiscount)
    ) {
        enum class EntryPointSource(val value: String) { DURING_TRIAL("during_trial"), POST_TRIAL("post_trial") }
    }

    class TopupClicked(source: Source) : AnalyticsEvent("topup_clicked", mapOf("source" to source.name.lowercase(Locale.ROOT))) {
        enum class Source { BANNER, PARENT_HOMESCREEN, TOPUP_HISTORY_EMPTY_STATE }
    }

    class ReferralAction(type: Type) : AnalyticsEvent("referral_action", mapOf("type" to type.name.lowercase(Locale.ROOT))) {
        enum class Type { CTA_REFERRAL_SCREEN, REFERRAL_CODE_COPIED }
    }

    class CtaClick(source: Source) : AnalyticsEvent("cta_clicked", mapOf("source" to source.name.lowercase(Locale.ROOT))) {
        enum class Source { CTA_FROM_INVITE_SEND_MONEY_SCREEN }
    }

    class ReferralScreenEvent(source: ScreenSource) : AnalyticsEvent("referral_screen_viewed", mapOf("source" to source.name.lowercase(Locale.ROOT))) {
        enum class ScreenSource { CTA_REFERRAL_SCREEN }
    }

    class RoundUpActivated(source: Source) : AnalyticsEvent("round_up_activated", mapOf("source" to source.name.lowercase(Locale.ROOT))) {
        enum class Source { NEW, EXIST }
    }

    class SelectAmountContinue(origin: Origin) : AnalyticsEvent("select_amount_continue", mapOf("origin" to origin.name.lowercase(Locale.ROOT))) {
        enum class Origin { ONBOARDING }
    }

    class PhotoSourceEvent(source: PhotoSourceType) : AnalyticsEvent("photo_source_selected", mapOf("source" to source.name.lowercase(Locale.ROOT))) {
        enum class PhotoSourceType { CAMERA, PICTURE, SNAPCHAT }
    }

    class CardTypeEvent(cardType: CardType) : AnalyticsEvent("card_type_selected", mapOf("card_type" to cardType.name.lowercase(Locale.ROOT))) {
        enum class CardType { PHYSICAL, VIRTUAL }
    }

    class SendButtonClicked(origin: Origin) : AnalyticsEvent("send_button_clicked", mapOf("origin" to origin.name.lowercase(Locale.ROOT))) {
        enum class Origin { PARENT_CHILD_PROFILE }
    }

    /** The mean of payment of a top-up, its amount, and the screen the top-up started from. */
    class PaymentMethodEvent(meanOfPayment: PaymentMethod, value: String, origin: Origin) : AnalyticsEvent(
        "payment_method", mapOf("mean_of_payment" to meanOfPayment.name.lowercase(Locale.ROOT), "value" to value, "origin" to origin.name.lowercase(Locale.ROOT))
    ) {
        enum class PaymentMethod { Card, GPay }

        @Parcelize
        enum class Origin : Parcelable { Other }
    }

    /** The same event for a member who does not manage a family, without the origin. */
    class PaymentMethodWithoutOrigin(meanOfPayment: PaymentMethodEvent.PaymentMethod, value: String) : AnalyticsEvent(
        "payment_method", mapOf("mean_of_payment" to meanOfPayment.name.lowercase(Locale.ROOT), "value" to value)
    )

    class TopupEvent(paymentMethod: PaymentMethod) : AnalyticsEvent("topup", mapOf("payment_method" to paymentMethod.name.lowercase(Locale.ROOT))) {
        enum class PaymentMethod { CARD, GPAY, SELF_TOPUP }
    }

    /** The answer to "how did you hear about us", asked in onboarding or from a notification. */
    class PrivaLorAnswers(answer: PrivaLorAnswer, from: PrivaLorFlow) : AnalyticsEvent(
        "acquisition_channel_answered", mapOf("answer" to answer.value, "from" to from.name.lowercase(Locale.ROOT))
    ) {
        enum class PrivaLorAnswer {
            GOOGLE, YOUTUBE, FACEBOOK_INSTA, TIKTOK, SNAP, TV, BILLBOARD, PRESS, WOM, TEEN, PARENT, OTHER;

            val value: String get() = name.lowercase(Locale.ROOT)
        }
        enum class PrivaLorFlow { NOTIFICATION, ONBOARDING }
    }

    /** The money-link screen opened, with the screen it was opened from. */
    class LorviNiaSource(origin: String) : AnalyticsEvent("kard_link_viewed", mapOf("origin" to origin)) {
        enum class Origin(val value: String) {
            TEEN_HOME("teen_home"), TEEN_PROFILE("teen_profile"), CHILD_PROFILE("child_profile"), BANK_INFO("bank_info")
        }
    }

    /** An action on a money link: the child's link ([childId]) or, null, the user's own. */
    class LorviNia(childId: String?, action: Action) : AnalyticsEvent(
        "kard_link_action", mapOf("child_id" to childId, "action" to action.name.lowercase(Locale.ROOT))
    ) {
        enum class Action { KARD_LINK_COPIED }
    }

    /** A money link shared from the amount screen, with the amount typed (null when none). */
    class LorviNiaShare(amountStr: String?, type: Type) : AnalyticsEvent(
        "kard_link_shared", mapOf("amount" to amountStr, "type" to type.name.lowercase(Locale.ROOT))
    ) {
        enum class Type { SHARE_KARD_LINK_CTA }
    }

    /** Screens whose only event is that they were viewed. */
    object ChildDetail { val VIEW = AnalyticsEvent("child_detail_viewed") }
    object VaultScreen { val VIEW = AnalyticsEvent("vault_viewed") }
    object SpendingLimitOverview { val VIEW = AnalyticsEvent("spending_limit_overview_viewed") }
    object Categories { val SCREEN_VIEW = AnalyticsEvent("categories_viewed") }
    object PlansViewed { val event = AnalyticsEvent("plans_viewed") }
    object ViewAllPlansClicked { val event = AnalyticsEvent("view_all_plans_clicked") }
    object Notification { val CLICKED = AnalyticsEvent("notification_clicked") }
    object ForegroundEvent { val APP_FOREGROUND = AnalyticsEvent("app_foreground") }
    object BackgroundEvent { val APP_BACKGROUND = AnalyticsEvent("app_background") }
    object TopupStatus { val TIMEOUT = AnalyticsEvent("topup_status", mapOf("status" to "timeout")) }
}
