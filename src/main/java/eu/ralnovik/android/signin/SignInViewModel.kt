package eu.ralnovik.android.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.preferences.PreferencesStore
import app.preferences.token
import app.preferences.vendorIdentifier
import app.vault.SessionManager2
import eu.ralnovik.android.data.models.AuthenticationProvider
import eu.ralnovik.android.data.models.Challenge
import eu.ralnovik.android.data.models.InitSession
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.VerifyOtp
import eu.ralnovik.android.data.repositories.AuthRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KStoryImg
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.extensions2.extractErrorMessage
import onboarding.OnboardingDependencies

/**
 * Sign-in by phone number: the session is opened for the number (Signin_InitSession), the server
 * answers with a challenge (an SMS code, then the passcode), each answered in turn
 * (Signin_VerifyOTP, Signin_SignIn) until a token is given; or sign-in with Google or Snapchat
 * (Signin_SignInWithProvider). The screen follows [state]'s effect and [events].
 */
class SignInViewModel(
    val authRepository: AuthRepository,
    val preferencesStore: PreferencesStore,
    val meRepository: MeRepository2,
    val constantsRepository: ConstantsRepository2,
    val sessionManager: SessionManager2,
    val eventTracker: AnalyticsTracker,
    val onboardingDependencies: OnboardingDependencies,
    val apiClient: ApiClient,
) : StateViewModel<SignInViewModel.SignInState>() {

    /** The phone number being signed in with. */
    var phone: String? = null

    val state: LiveData<SignInState> get() = stateLiveData

    private val eventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events: SharedFlow<Event> get() = eventFlow

    init {
        updateState(StoriesStateReducer(this))
    }

    override fun createInitialState() = SignInState()

    /** Opens the sign-in session for [phoneNumber]; the answer names the next challenge. */
    suspend fun initSession(phoneNumber: String): ResponseWrapper<InitSession> =
        authRepository.initSession(QueryContainerBuilder().apply {
            putVariable("phoneNumber", phoneNumber)
            putVariable("vendorIdentifier", preferencesStore.vendorIdentifier)
        })

    /** Sends the SMS code typed (or read from the SMS) for the open session. */
    suspend fun requestVerifyOtp(otp: String): ResponseWrapper<VerifyOtp> =
        authRepository.verifyOtp(QueryContainerBuilder().apply {
            putVariable("phoneNumber", phone.orEmpty())
            putVariable("otp", otp)
            putVariable("vendorIdentifier", preferencesStore.vendorIdentifier)
        })

    fun verifyOtp(otp: String) {
        viewModelScope.launch { verifyOtpFlow(otp) }
    }

    fun signIn(authenticationProvider: AuthenticationProvider) {
        viewModelScope.launch { signInWithProvider(this@SignInViewModel, authenticationProvider) }
    }

    /**
     * Answers the passcode challenge; a token signs the user in and loads them, or, given
     * [onSignedIn] (the passcode screen in sign-in mode), hands over to it.
     */
    fun signInWithPasscode(passcode: String, onSignedIn: (() -> Unit)? = null) {
        viewModelScope.launch {
            val response = authRepository.signIn(QueryContainerBuilder().apply {
                putVariable("phoneNumber", phone.orEmpty())
                putVariable("passcode", passcode)
                putVariable("vendorIdentifier", preferencesStore.vendorIdentifier)
            })
            val token = response.data?.accessToken
            if (token == null) {
                updateState { it.copy(effect = Effect.SignInError(response.extractErrorMessage())) }
                return@launch
            }
            preferencesStore.token = token
            sessionManager.sessionActive = true
            if (onSignedIn != null) return@launch onSignedIn()
            val me = meRepository.refreshMe(forceUpdate = true)
            updateState { it.copy(effect = Effect.SignedIn(me)) }
        }
    }

    /** The effect that answers a challenge of the server; none left means signed in. */
    fun handleChallenge(challenge: String?): Effect = when (challenge) {
        Challenge.OTP.name -> Effect.CodeSent
        Challenge.PASSCODE.name, Challenge.SIGNIN.name -> Effect.PasscodeRequired
        Challenge.INIT_SESSION.name -> Effect.EnterPhone(phone)
        else -> Effect.CompletedEffect
    }

    fun dispatch(action: Action) {
        when (action) {
            Action.ResetState -> updateState(ResetStateReducer)
        }
    }

    fun sendEvent(event: Event) {
        eventFlow.tryEmit(event)
    }

    /** Back goes from the code to the phone number, from the phone number to the methods. */
    fun onBackPressed() {
        val effect = stateLiveData.value?.effect
        updateState {
            it.copy(
                effect = when (effect) {
                    Effect.CodeSent -> Effect.EnterPhone(phone)
                    is Effect.EnterPhone -> Effect.ChooseMethod
                    else -> Effect.Close
                }
            )
        }
    }

    data class SignInState(
        val effect: Effect? = null,
        val phoneNumberInput: Boolean = false,
        val isPending: Boolean = false,
        val isIdle: Boolean = true,
    )

    sealed class Effect {
        data class Stories(val stories: List<KStoryImg.Story>) : Effect()
        object ChooseMethod : Effect()
        data class EnterPhone(val phoneNumber: String?) : Effect()
        object CodeSent : Effect()
        object PasscodeRequired : Effect()
        data class SignedIn(val me: Me?) : Effect()
        data class Completed(val result: Me?) : Effect()
        object CompletedEffect : Effect()
        object Navigate : Effect()
        object Close : Effect()
        object GenericError : Effect()
        data class Error(val message: String?) : Effect()
        data class SignInError(val message: String? = null, val messageRes: Int? = null) : Effect()
    }

    sealed class Event : StateViewModel.UiEvent {
        data class OpenPasscode(val phoneNumber: String) : Event()
        object CantSignIn : Event()
        object ResetState : Event()
    }

    sealed class Action {
        object ResetState : Action()
    }

    enum class SignInProviderType { GOOGLE, SNAPCHAT }
}
