/*
 * Builds the profile screen state by combining the current user, contacts, stored profile, a
 * refresh flag and a one-time covers fetch into one StateFlow. It also turns screen clicks into
 * ProfileEvent values sent through emitPath. uiState starts as Loading, and every new value from
 * any source rebuilds a full Data value whose click callbacks point back at this view model. The
 * init block then launches a profile fetch and a contacts refresh in scope.
 */
package app.profile.ui

import app.analytics.AnalyticsTracker
import app.avatar.AvatarSource
import java.io.File
import app.contacts.ContactsRepositoryFacade
import app.feedback.FeedbackEventBus
import app.listeners2.PathEmitter
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.di2.StateViewModel.UiEvent
import lorvinia.GetLorviNiaUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import profile.ProfileRepository

class ProfileViewModel(
    val meRepository: MeRepository2,
    val feedbackManager: FeedbackEventBus,
    val profileRepository: ProfileRepository,
    val analyticsManager: AnalyticsTracker,
    getLorviNiaUseCase: GetLorviNiaUseCase,
    contactsRepositoryFacade: ContactsRepositoryFacade
) : PathEmitter<ProfileViewModel.ProfileUiState, ProfileViewModel.ProfileEvent>() {

    /**
     * Public and mutable so code outside this class can toggle it; its value reaches the screen as
     * isAvatarLoading.
     */
    val isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * This cold flow emits the covers data once per collection. Because combine waits for a first
     * value from every source, uiState stays Loading until getCovers returns.
     */
    private val safeFlow = flow {
        val coversResponse = profileRepository.getCovers()
        emit(coversResponse.data) // Extract data from ResponseWrapper
    }

    /**
     * WhileSubscribed(5000) keeps the upstream flows running for 5 seconds after the last
     * collector leaves. The initial Loading value carries the back callback, so back works before
     * any data arrives.
     */
    val uiState: StateFlow<ProfileUiState> = combine(
        meRepository.meEvents,
        contactsRepositoryFacade.contacts,
        profileRepository.scope,
        isRefreshing,
        safeFlow
    ) { userInfo, kardContacts, profile, isAvatarCoverUploading, fallbackCovers ->
        val contactList = kardContacts.map { ProfileAvatarUiModel(it.name.orEmpty(), it.avatar) }
        // Falls back in order: the profile's own cover, then the first fallback cover, then "".
        // For example, with no profile cover and fallbacks [A, B], A's url is used.
        val coverUrl = profile?.cover?.image?.url
            ?: fallbackCovers?.firstOrNull()?.image?.url
            ?: ""

        // With 3 contacts this gives PluralsText with count 3 and "3" as its argument. With no
        // contacts it gives the single empty-state string.
        val contactListText = if (contactList.isNotEmpty()) {
            UiText.PluralsText(
                singleResId = R.string.profile_main_header_contacts_single,
                pluralResId = R.string.profile_main_header_contacts_plurals,
                count = contactList.size,
                args = listOf(UiText.ResourceText.TextArg.DynamicStringArg(contactList.size.toString()))
                )
        } else {
            UiText.ResourceText(R.string.profile_main_header_contacts_empty)
        }
        val userText = userInfo?.profile?.displayName().orEmpty()
        val avatarUrl = userInfo?.profile?.avatar?.url

        val userAvatar = ProfileAvatarUiModel(userText, avatarUrl)

        val userLorviNia = getLorviNiaUseCase(userInfo).removePrefix("https://")

        ProfileUiState.Data(
            coverUrl = coverUrl,
            contactList = contactList,
            contactListText = contactListText,
            userAvatar = userAvatar,
            isAvatarLoading = isAvatarCoverUploading,
            lorviNia = UiText.DynamicString(userLorviNia, htmlFormat = false),
            onContactListClick = ::onContactListClick,
            onAvatarClick = ::onAvatarClick,
            onCoverClick = ::onCoverClick,
            onBackButtonClick = ::onBackButtonClick,
            onLorviNiaClick = ::onLorviNiaClick
        )
    }
        .stateIn(scope, SharingStarted.WhileSubscribed(5000), ProfileUiState.Loading(onBackButtonClick = ::onBackButtonClick))

    /**
     * Property initializers and init blocks run in declaration order, so uiState already exists
     * when this runs. The contacts refresh starts only after getProfile(false) returns.
     */
    init {
        with(scope) {
            launch {
                profileRepository.getProfile(false)
                contactsRepositoryFacade.refreshContacts()
            }
        }
    }

    /** Uploads a picked photo as the avatar (UploadImageContinuation), then reloads the profile. */
    fun onPendingSnapResult(source: AvatarSource, file: File) {
        // The launched coroutine's scope is handed to the continuation's invoke.
        scope.launch { UploadImageContinuation(this@ProfileViewModel, file, source).invoke(this) }
    }

    /**
     * These handlers are private; the screen reaches them only through the function references
     * stored in Data.
     */
    private fun onContactListClick() {
        emitPath(ProfileEvent.ContactListClick)
    }

    private fun onAvatarClick() {
        emitPath(ProfileEvent.AvatarClick)
    }

    private fun onCoverClick() {
        emitPath(ProfileEvent.CoverClick)
    }

    private fun onBackButtonClick() {
        emitPath(ProfileEvent.BackButtonClick)
    }

    private fun onLorviNiaClick() {
        emitPath(ProfileEvent.LorviNiaClick)
    }

    sealed class ProfileUiState {
        data class Data(
            val coverUrl: String,
            val contactList: List<ProfileAvatarUiModel>,
            val contactListText: UiText,
            val userAvatar: ProfileAvatarUiModel,
            val isAvatarLoading: Boolean,
            val lorviNia: UiText.DynamicString,
            val onContactListClick: () -> Unit,
            val onAvatarClick: () -> Unit,
            val onCoverClick: () -> Unit,
            val onBackButtonClick: () -> Unit,
            val onLorviNiaClick: () -> Unit
        ) : ProfileUiState()

        /**
         * The default is a no-op, so a Loading built without arguments ignores back presses.
         */
        data class Loading(
            val onBackButtonClick: () -> Unit = { },
        ) : ProfileUiState()
    }

    /**
     * Each event is a singleton object, so events compare by identity and carry no data.
     */
    sealed class ProfileEvent : UiEvent {
        object ContactListClick: ProfileEvent()
        object AvatarClick: ProfileEvent()
        object CoverClick: ProfileEvent()
        object BackButtonClick: ProfileEvent()
        object LorviNiaClick : ProfileEvent()
    }
}
