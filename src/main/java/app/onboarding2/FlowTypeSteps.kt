package app.onboarding2

import androidx.annotation.StringRes
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsEvent
import app.di2.FlowType
import app.onboarding2.OnboardingFieldKinds.FieldType
import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
import java.util.Locale

// How the text steps of the onboarding flows look, read off each step's name.

/** The kind of value the step asks for. */
fun FlowType.fieldType(): FieldType = when {
    this == FlowType.SETTINGS_USERNAME -> FieldType.USERNAME
    this == FlowType.BENEFICIARY_IBAN -> FieldType.IBAN
    this == FlowType.BENEFICIARY_BIC -> FieldType.NUMBERSANDLETTERS
    name.contains("EMAIL") -> FieldType.EMAIL
    name.contains("PHONE") -> FieldType.PHONE
    name.contains("BIRTHDAY") || this == FlowType.CHILD_DOB_PARENT -> FieldType.DATE
    name.contains("PLACEOFBIRTH") -> FieldType.ADDRESS
    else -> FieldType.TEXT
}

/** The field's label, or 0 for a step without one. */
@StringRes
fun FlowType.labelRes(): Int = when {
    name.contains("FIRSTNAME") || name.contains("FIRST_NAME") -> R.string.onboarding_field_firstname
    name.contains("LASTNAME") || name.contains("LAST_NAME") -> R.string.onboarding_field_lastname
    name.contains("NICKNAME") -> R.string.onboarding_field_nickname
    this == FlowType.BENEFICIARY_FULL_NAME -> R.string.onboarding_field_fullname
    fieldType() == FieldType.USERNAME -> R.string.onboarding_field_username
    fieldType() == FieldType.EMAIL -> R.string.onboarding_field_email
    fieldType() == FieldType.PHONE -> R.string.onboarding_field_phone
    fieldType() == FieldType.DATE -> R.string.onboarding_field_birthday
    fieldType() == FieldType.ADDRESS -> R.string.onboarding_field_placeofbirth
    fieldType() == FieldType.IBAN -> R.string.onboarding_field_iban
    fieldType() == FieldType.NUMBERSANDLETTERS -> R.string.onboarding_field_bic
    name.contains("PINCODE") || name.contains("PIN_CODE") -> R.string.onboarding_field_pincode
    name.contains("PASSCODE") -> R.string.onboarding_field_passcode
    name.contains("CUSTO_TEXT") -> R.string.onboarding_field_cardname
    name.contains("CUSTO_COLOR") -> R.string.onboarding_field_cardcolor
    name.contains("SHIPPING_ADDRESS") -> R.string.onboarding_field_address
    else -> 0
}

/** The step's title: its label's text, or "" without one. */
fun FlowType.label(): String = labelRes().takeIf { it != 0 }?.let { App.resources?.getString(it) }.orEmpty()

/** The explanation under the title, or "" when the step has none. */
fun FlowType.info(): String = when (this) {
    FlowType.PARENT_EMAIL, FlowType.PARENT2_EMAIL -> App.resources?.getString(R.string.onboarding_parent_email_info)
    FlowType.SETTINGS_PARENT_NICKNAME -> App.resources?.getString(R.string.onboarding_field_nickname_info)
    else -> null
}.orEmpty()

/** The steps that ask about the user's parent, under the parent's avatar, and can be left. */
fun FlowType.hasAvatar(): Boolean = name.startsWith("CHILD") && name.endsWith("_PARENT")

/** The email steps show the header's icon action. */
fun FlowType.showsIcon(): Boolean = fieldType() == FieldType.EMAIL

/** The analytics event of the step being shown. */
fun FlowType.analyticsEvent(): AnalyticsEvent =
    AnalyticsEvent("onboarding_step_viewed", mapOf("step" to name.lowercase(Locale.ROOT)))

/** The steps a teen goes through, as opposed to a parent's. */
fun FlowType.isChildFlow(): Boolean = name.startsWith("CHILD")

fun FlowType.toAnalyticsEvent(): AnalyticsEvent = analyticsEvent()

/** The title the step's header shows. */
fun FlowType.title(): String = label()

fun FlowType.headerText(): String = label()

/** A step after the first of its flow can go back to the one before. */
fun FlowType.canGoBack(): Boolean = OnboardingFlowViewModel.flowBefore(this) != null

fun FlowType.showsBackButton(): Boolean = canGoBack()

fun FlowType.hasBackButton(): Boolean = canGoBack()

/** The first step of a flow, with no step to go back to, offers the header's icon action instead. */
fun FlowType.hasIconAction(): Boolean = !canGoBack()

fun FlowType.showsHeader(): Boolean = hasIconAction()

fun FlowType.hasHeaderAction(): Boolean = hasIconAction()

fun FlowType.trackingName(): AnalyticsEvent = analyticsEvent()

fun FlowType.toTrackingEvent(): AnalyticsEvent = analyticsEvent()

val FlowType.currentEvent: AnalyticsEvent get() = analyticsEvent()

/** A recap step's header title; other steps' header shows their label. */
fun FlowType.titleText(): String =
    if (name.contains("RECAP")) App.resources?.getString(R.string.onboarding_recap_title).orEmpty() else label()

/** The text under a recap step's header, or null for a step without one. */
val FlowType.titleResId: Int? get() = if (name.contains("RECAP")) R.string.onboarding_recap_subtitle else null

fun FlowType.hasIcon(): Boolean = hasIconAction()
