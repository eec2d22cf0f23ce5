package app.address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.flow3.DeepLinkHandler
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.vault.OneShot
import app.yearly.YearlyPlanSettings
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch

/**
 * Shared by the screens of one onboarding, order-card or settings flow: keeps what the user typed
 * in each step ([userInputs]), sends each step's value to the account, and tells the host which
 * step comes next. Every event is a [OneShot], so a screen rebuilt after a configuration change
 * does not replay it.
 */
class OnboardingFlowViewModel(
    private val applicationStorage: PreferencesStore,
    private val accountViewModel: AccountViewModel,
    private val deepLinkHandler: DeepLinkHandler,
    private val analyticsTracker: AnalyticsTracker,
    private val meRepository: MeRepository2,
    private val dataStore: DataStore,
    private val cardRepository: CardRepository2,
    private val constantsRepository: ConstantsRepository2,
    private val yearlyPlanSettings: YearlyPlanSettings,
) : ViewModel() {

    /** The value typed in each step, by step. */
    val userInputs = HashMap<FlowType, String?>()

    /** Values the host hands to the steps (the child the flow is for, ...). */
    val extraInputs = HashMap<String, String>()

    /** Names typed in the child form before its birthday could be read, kept to refill the form. */
    var danglingProfileChild: Profile? = null

    /** A step to show. */
    val flowLiveData = MutableLiveData<OneShot<Flow>>()

    /** The errors of a step the server refused. */
    val errorsLiveData = MutableLiveData<OneShot<List<NetworkError>>>()

    /** A step whose value was accepted. */
    val validatedFlowLiveData = MutableLiveData<OneShot<Flow>>()

    /** A step the user leaves (forwards or back); the host shows the step after it. */
    val flowIdLiveData = MutableLiveData<OneShot<FlowType>>()

    /** A step to show in place of the current one, with its state. */
    val flowStateLiveData = MutableLiveData<OneShot<Flow>>()

    val errors get() = errorsLiveData
    val flowEvent get() = flowLiveData
    val errorEvent get() = errorsLiveData
    val flowIdEvent get() = flowIdLiveData
    val launchFlowEvent get() = flowStateLiveData
    val showFlowEvent get() = validatedFlowLiveData

    /**
     * Records the step's value and sends it to the account. On success the step is posted to
     * [validatedFlowLiveData]; on failure the errors go to [errorsLiveData]. [settingsMode] is the
     * step screen's mode (true in a settings edit sheet): a value edited in settings is sent as in
     * the onboarding; steps that save nothing ("later" choices, values a later step sends) have no request.
     */
    fun validateFlow(flow: Flow, settingsMode: Boolean) {
        userInputs[flow.id] = flow.value
        viewModelScope.launch {
            val errors = submit(flow)?.errors
            if (errors.isNullOrEmpty()) {
                validatedFlowLiveData.value = OneShot(flow)
            } else {
                errorsLiveData.value = OneShot(errors)
            }
        }
    }

    /** The request that saves a step's value, or null for the steps that save nothing themselves. */
    private suspend fun submit(flow: Flow): ResponseWrapper<*>? = when (flow.id) {
        FlowType.PARENT_FIRSTNAME, FlowType.PARENT_LASTNAME, FlowType.PARENT_BIRTHDAY,
        FlowType.PARENT_PLACEOFBIRTH, FlowType.CHILD_FIRSTNAME, FlowType.CHILD_LASTNAME,
        FlowType.CHILD_BIRTHDAY, FlowType.CHILD_ADULT_PLACEOFBIRTH, FlowType.PARENT2_FIRSTNAME,
        FlowType.PARENT2_LASTNAME, FlowType.PARENT2_BIRTHDAY ->
            accountViewModel.updateChildProfile(userInputs)
        // The second parent's form (ParentFormFragment) sends its names and birthday in one profile request, then the e-mail.
        FlowType.PARENT2_FORM -> accountViewModel.updateChildProfile(userInputs).takeIf { !it.errors.isNullOrEmpty() }
            ?: accountViewModel.updateEmail(userInputs)
        FlowType.PARENT_EMAIL, FlowType.CHILD_EMAIL, FlowType.PARENT2_EMAIL ->
            accountViewModel.updateEmail(userInputs)
        FlowType.CHILD_REFERRAL_CODE, FlowType.PARENT_CHILD_REFERRAL_CODE ->
            accountViewModel.updateReferralCode(userInputs)
        FlowType.SETTINGS_USERNAME -> accountViewModel.updateUsername(userInputs)
        FlowType.SETTINGS_PARENT_NICKNAME -> accountViewModel.updateNickname(flow.value, flow.extraValue)
        // The settings phone step carries the passcode the recap asked for; its code step confirms the change.
        FlowType.SETTINGS_PHONE, FlowType.SETTINGS_PHONE_PARENT -> accountViewModel.changeCardDesign(flow.value, flow.extraValue)
        FlowType.SETTINGS_CONFIRMPHONE -> accountViewModel.syncCardDesign(flow.value)
        FlowType.PARENT_OR_TEEN -> accountViewModel.updateUserCategory(userInputs)
        FlowType.CHILD_EMAIL_PARENT, FlowType.CHILDHOME_EMAIL_PARENT, FlowType.CHILD_PHONE_PARENT,
        FlowType.CHILDHOME_PHONE_PARENT -> accountViewModel.updateParentContact(userInputs)
        FlowType.PARENT_SHIPPING_ADDRESS, FlowType.PARENT_CARD_SHIPPING_ADDRESS,
        FlowType.ORDER_CARD_TEEN_SHIPPING_ADDRESS, FlowType.ORDER_CARD_PARENT_SHIPPING_ADDRESS ->
            accountViewModel.updateAddress(flow.value.orEmpty())
        FlowType.PARENT_APP_PASSCODE, FlowType.CHILD_APP_PASSCODE, FlowType.PARENT2_APP_PASSCODE ->
            accountViewModel.updatePasscode(flow.value.orEmpty())
        FlowType.PARENT_CHILD_PHONE, FlowType.PARENT_CHILD_NO_PHONE, FlowType.PARENTHOME_ADDCHILD_PHONE,
        FlowType.PARENTHOME_ADDCHILD_NO_PHONE -> accountViewModel.addChild(userInputs)
        FlowType.PARENTHOME_SET_CHILD_PHONE -> accountViewModel.updateChildPhone(userInputs)
        // The accept intro's value is the child who asked to join (the acceptChild link); removeChild sends Me_AcceptChild.
        FlowType.PARENTHOME_ACCEPT_CHILD_INTRO -> accountViewModel.removeChild(flow.value.orEmpty())
        // The text is checked here; the card is set up with it when the order is validated.
        FlowType.CHILD_CARD_CUSTO_TEXT, FlowType.PARENT_CARD_CUSTO_TEXT, FlowType.ORDER_CARD_TEEN_CUSTO_TEXT,
        FlowType.ORDER_CARD_PARENT_CUSTO_TEXT, FlowType.CHILDHOME_PARENT_INVITATION_CARD_CUSTO_TEXT,
        FlowType.CHILDHOME_UPDATE_CARD_CUSTO_TEXT ->
            accountViewModel.updateCardCustomization(userInputs, bCheckOnly = true)
        else -> null
    }

    /** The user leaves [flowType]; the host shows [getFlowAfter] it. */
    fun emitFlowId(flowType: FlowType) {
        flowIdLiveData.value = OneShot(flowType)
    }

    fun onFlowCompleted(flowType: FlowType) = emitFlowId(flowType)

    /** The step the screen on show stands for; [goToActivation] leaves it. */
    private var flowId: FlowType? = null

    fun setFlowId(flowId: FlowType) {
        this.flowId = flowId
    }

    /** The account is set up: the host shows the step after the current one. */
    fun goToActivation() {
        flowId?.let { emitFlowId(it) }
    }

    /** Shows the step after [flow], if there is one. */
    fun emitNext(flow: Flow) {
        getFlowAfter(flow.id, flow.isReorderCard)?.let { flowLiveData.value = OneShot(Flow(it, isReorderCard = flow.isReorderCard)) }
    }

    /** Sets up the teen's card with the chosen design and text and orders it, then leaves the recap (the host shows the step after it). */
    fun emitTeenCardValidation() = validateCard(FlowType.ORDER_CARD_TEEN_RECAP)

    /** The same for a parent's card, or for the card of the onboarding recap [recap] (PARENT_RECAP, CHILD_RECAP_CARD). */
    fun emitParentCardValidation(recap: FlowType = FlowType.ORDER_CARD_PARENT_RECAP) = validateCard(recap)

    private fun validateCard(recap: FlowType) {
        viewModelScope.launch {
            val errors = accountViewModel.updateCardCustomization(userInputs, bCheckOnly = false).errors.orEmpty()
                .ifEmpty { if (recap in ORDER_RECAPS) accountViewModel.orderCard(Card.Typename.PhysicalCard.name, false).errors else null }
            if (errors.isNullOrEmpty()) {
                flowIdLiveData.value = OneShot(recap)
            } else {
                errorsLiveData.value = OneShot(errors)
            }
        }
    }

    /**
     * The child form's profile, with the delivery address when one was typed, as the form step's
     * value. The address model has no delivery type, so [deliveryType] is not kept.
     */
    fun onProfileChild(
        profile: Profile,
        line1: String?,
        line2: String?,
        city: String?,
        postCode: String?,
        country: String?,
        deliveryType: String?,
    ) {
        val address = line1?.let { Address(line1 = it, line2 = line2, city = city, country = country, zipcode = postCode) }
        val child = if (address == null) profile else profile.copy(shippingAddress = address)
        danglingProfileChild = null
        validateFlow(Flow(FlowType.PARENT_CHILD_FORM, child.toJson()), settingsMode = false)
    }

    /** How far [flowType] stands in its flow, from 0 to 1. */
    fun getProgress(flowType: FlowType): Float {
        val steps = FLOWS.firstOrNull { flowType in it } ?: return 0f
        return (steps.indexOf(flowType) + 1).toFloat() / steps.size
    }

    /**
     * The step that follows [flowType] in its flow, or null when it ends the flow (or is none).
     * A card reorder keeps the card's design, so it passes over the customisation steps.
     */
    fun getFlowAfter(flowType: FlowType?, isReorderCard: Boolean): FlowType? =
        flowAfter(flowType, isReorderCard, constantsRepository.localSource.cache.get()?.featureFlags?.numberlessCards == true)

    /**
     * The value a step starts with: what the user typed before, else what the account already
     * holds, else what the Google account tells.
     */
    fun getPrefilledValue(flowType: FlowType, account: GoogleSignInAccount?): String? {
        userInputs[flowType]?.let { return it }
        val me = meRepository.getMe()
        val profile = me?.profile
        return when (flowType) {
            FlowType.PARENT_FIRSTNAME, FlowType.CHILD_FIRSTNAME, FlowType.PARENT2_FIRSTNAME ->
                profile?.firstName ?: account?.givenName
            FlowType.PARENT_LASTNAME, FlowType.CHILD_LASTNAME, FlowType.PARENT2_LASTNAME ->
                profile?.lastName ?: account?.familyName
            FlowType.PARENT_EMAIL, FlowType.CHILD_EMAIL, FlowType.PARENT2_EMAIL -> me?.email ?: account?.email
            FlowType.PARENT_BIRTHDAY, FlowType.CHILD_BIRTHDAY, FlowType.PARENT2_BIRTHDAY -> profile?.birthday
            FlowType.PARENT_PLACEOFBIRTH, FlowType.CHILD_ADULT_PLACEOFBIRTH -> profile?.placeOfBirth
            FlowType.SETTINGS_USERNAME -> profile?.username
            FlowType.SETTINGS_PHONE -> me?.phoneNumber
            // The phone step goes on with the child the form before it recorded.
            FlowType.PARENT_CHILD_PHONE -> userInputs[FlowType.PARENT_CHILD_FORM]
            FlowType.PARENTHOME_ADDCHILD_PHONE -> userInputs[FlowType.PARENTHOME_ADDCHILD_FORM]
            FlowType.PARENT_SHIPPING_ADDRESS, FlowType.PARENT_SHIPPING_ADDRESS_CONFIRM,
            FlowType.PARENT_CARD_SHIPPING_ADDRESS_CONFIRM, FlowType.CHILD_SHIPPING_ADDRESS_CONFIRM,
            FlowType.ORDER_CARD_TEEN_SHIPPING_ADDRESS, FlowType.ORDER_CARD_PARENT_SHIPPING_ADDRESS ->
                profile?.shippingAddress?.toJson()
            // The order recap's address row shows the address its address step sent.
            FlowType.ORDER_CARD_TEEN_SHIPPING_ADDRESS_CARE_OF -> userInputs[FlowType.ORDER_CARD_TEEN_SHIPPING_ADDRESS]
            FlowType.ORDER_CARD_PARENT_SHIPPING_ADDRESS_CARE_OF -> userInputs[FlowType.ORDER_CARD_PARENT_SHIPPING_ADDRESS]
            FlowType.PARENT_CARD_CUSTO_COLOR, FlowType.CHILD_CARD_CUSTO_COLOR, FlowType.ORDER_CARD_TEEN_CUSTO_COLOR,
            FlowType.ORDER_CARD_PARENT_CUSTO_COLOR -> accountViewModel.findCardDesign()
            else -> null
        }
    }

    companion object {
        /** The step before [flowType] in its flow, or null for a flow's first step (or none). */
        fun flowBefore(flowType: FlowType): FlowType? {
            val steps = FLOWS.firstOrNull { flowType in it } ?: return null
            return steps.getOrNull(steps.indexOf(flowType) - 1)
        }

        /** [numberless]: the card has no number printed (the constants' feature flag), so its preview step shows. */
        fun flowAfter(flowType: FlowType?, isReorderCard: Boolean, numberless: Boolean = false): FlowType? {
            // A field of the second parent's form leads on as the form does.
            val step = if (flowType in PARENT2_FORM_STEPS) FlowType.PARENT2_FORM else flowType
            val steps = FLOWS.firstOrNull { step in it } ?: return null
            return steps.drop(steps.indexOf(step) + 1)
                .firstOrNull { (!isReorderCard || it !in CUSTOMISATION_STEPS) && (numberless || it !in NUMBERLESS_STEPS) }
        }

        /** The steps the second parent's form (ParentFormFragment) asks, in the order of its fields. */
        val PARENT2_FORM_STEPS = listOf(
            FlowType.PARENT2_FIRSTNAME, FlowType.PARENT2_LASTNAME, FlowType.PARENT2_BIRTHDAY, FlowType.PARENT2_EMAIL,
        )

        private val CUSTOMISATION_STEPS = setOf(
            FlowType.ORDER_CARD_TEEN_CUSTO_COLOR, FlowType.ORDER_CARD_TEEN_CUSTO_TEXT,
            FlowType.ORDER_CARD_PARENT_CUSTO_COLOR, FlowType.ORDER_CARD_PARENT_CUSTO_TEXT,
        )

        private val ORDER_RECAPS = setOf(FlowType.ORDER_CARD_TEEN_RECAP, FlowType.ORDER_CARD_PARENT_RECAP)

        private val NUMBERLESS_STEPS = setOf(FlowType.ORDER_CARD_TEEN_NUMBERLESS_INFO, FlowType.ORDER_CARD_PARENT_NUMBERLESS_INFO)

        /** The flows, each as its steps in order. */
        private val FLOWS = listOf(
            listOf(
                FlowType.PARENT_FIRSTNAME, FlowType.PARENT_LASTNAME, FlowType.PARENT_BIRTHDAY,
                FlowType.PARENT_PLACEOFBIRTH, FlowType.PARENT_EMAIL, FlowType.PARENT_PLAN, FlowType.PARENT_SHIPPING_ADDRESS,
                FlowType.PARENT_CARD_CUSTO_COLOR, FlowType.PARENT_CARD_CUSTO_TEXT, FlowType.PARENT_PINCODE,
                FlowType.PARENT_RECAP,
            ),
            listOf(
                FlowType.CHILD_FIRSTNAME, FlowType.CHILD_LASTNAME, FlowType.CHILD_BIRTHDAY, FlowType.CHILD_EMAIL,
                FlowType.CHILD_CARD_CUSTO_COLOR, FlowType.CHILD_CARD_CUSTO_TEXT, FlowType.CHILD_PINCODE,
                FlowType.CHILD_RECAP_CARD,
            ),
            // The invited parent's intro leads into the parent's own steps.
            listOf(FlowType.PARENT_INVITED_INTRO, FlowType.PARENT_FIRSTNAME),
            listOf(FlowType.PARENT2_FORM, FlowType.PARENT2_APP_PASSCODE),
            // A referral code entered from a recap leads back to that recap.
            listOf(FlowType.PARENT_CHILD_REFERRAL_CODE, FlowType.PARENT_RECAP),
            listOf(FlowType.CHILD_REFERRAL_CODE, FlowType.CHILD_RECAP_CARD),
            listOf(
                FlowType.ORDER_CARD_TEEN_INTRO, FlowType.ORDER_CARD_TEEN_SHIPPING_ADDRESS,
                FlowType.ORDER_CARD_TEEN_CUSTO_COLOR, FlowType.ORDER_CARD_TEEN_CUSTO_TEXT,
                FlowType.ORDER_CARD_TEEN_NUMBERLESS_INFO, FlowType.ORDER_CARD_TEEN_PIN_CODE, FlowType.ORDER_CARD_TEEN_RECAP,
            ),
            listOf(
                FlowType.ORDER_CARD_PARENT_INTRO, FlowType.ORDER_CARD_PARENT_SHIPPING_ADDRESS,
                FlowType.ORDER_CARD_PARENT_CUSTO_COLOR, FlowType.ORDER_CARD_PARENT_CUSTO_TEXT,
                FlowType.ORDER_CARD_PARENT_NUMBERLESS_INFO, FlowType.ORDER_CARD_PARENT_PIN_CODE, FlowType.ORDER_CARD_PARENT_RECAP,
            ),
            listOf(FlowType.CHILDHOME_PARENT_INVITATION_CARD_CUSTO_COLOR, FlowType.CHILDHOME_PARENT_INVITATION_CARD_CUSTO_TEXT),
            listOf(FlowType.CHILDHOME_UPDATE_CARD_CUSTO_COLOR, FlowType.CHILDHOME_UPDATE_CARD_CUSTO_TEXT),
            // onProfileChild records the child form under PARENT_CHILD_FORM: the phone step follows it.
            listOf(FlowType.PARENT_CHILD_FORM, FlowType.PARENT_CHILD_PHONE),
            listOf(FlowType.CHILD_EMAIL_PARENT, FlowType.CHILD_PHONE_PARENT),
            listOf(FlowType.CHILDHOME_EMAIL_PARENT, FlowType.CHILDHOME_PHONE_PARENT),
            // The add-child intro leads to its form in HomeParentFragment2 (ParentHomeLoadSuspend).
            listOf(FlowType.PARENTHOME_ADDCHILD_FORM, FlowType.PARENTHOME_ADDCHILD_PHONE, FlowType.PARENTHOME_ADDCHILD_SUCCESS),
            listOf(
                // HomeParentFragment2 shows the accept intro and its success (no recap between them).
                FlowType.PARENTHOME_ACCEPT_CHILD_INTRO, FlowType.PARENTHOME_ACCEPT_CHILD_SUCCESS,
            ),
            listOf(FlowType.PARENT_MONEY_REQUEST_CARD_INTRO, FlowType.PARENT_MONEY_REQUEST_ADD_CARD),
            listOf(FlowType.MONEY_REQUEST_INTRO, FlowType.MONEY_REQUEST_ADD_CARD),
            listOf(FlowType.PARENT_PUSH_NOTIFICATION, FlowType.PARENT_PUSH_NOTIFICATION_COMPLETED),
        )
    }
}
