/*
 * Builds the closing screen's state from the user profile. Each non-null profile from
 * meRepository.meEvents becomes one Content, which replaces the initial LoadingState. The profile
 * places the user in one of three audiences: family manager, other adult or teen. That audience
 * decides the colours, the texts and the wording around a formatted closing date. The button opens
 * the customer-service chat. Collection runs in viewModelScope, so it ends when the view model is
 * cleared.
 */
package eu.ralnovik.android.offboarding.postoffboarding.closing

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.canManageFamily
import app.extensions2.isAdult
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.text.UiText
import app.di2.BaseViewModel

/**
 * Only the facade is stored, because the button callback needs it later; the repository is used
 * once, in init, to start collecting.
 */
class PostOffboardingClosingViewModel(
    private val customerServiceFacade: CustomerServiceFacade,
    meRepository: MeRepository2,
) : BaseViewModel<PostOffboardingClosingViewModel.UiState>() {

    sealed class UiState {
        data object LoadingState : UiState() {
            override fun toString() = "Loading"
        }

        data class Content(
            @AttrRes val logoutColor: Int,
            @AttrRes val backgroundDrawable: Int,
            @DrawableRes val image: Int,
            val title: UiText,
            @AttrRes val titleColor: Int,
            val subtitle: UiText,
            @AttrRes val subtitleColor: Int,
            val buttonText: UiText,
            val onButtonClick: () -> Unit,
        ) : UiState()
    }

    /**
     * The screen stays in Loading until the first non-null profile arrives, and the fragment draws
     * nothing for that state.
     */
    override fun createInitialState(): UiState = UiState.LoadingState

    /**
     * The display format uses the device locale and default time zone, so the closing day shown is
     * the local calendar day, written as two-digit day, two-digit month and four-digit year.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    init {
        // filterNotNull drops null profiles without touching the state, and every later non-null
        // profile rebuilds the whole Content.
        meRepository.meEvents
            .filterNotNull()
            .onEach { me ->
                val dateLocalFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRANCE).apply {
                    // The pattern treats Z as a literal letter, so the zone must be pinned to UTC
                    // here; otherwise the string would be read in the device's zone and shifted by
                    // its offset.
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                val offset = 72
                // A family-wide closure counts only for adults; teens fall through to the teen
                // texts whatever the family date is.
                val isAllFamilyClosed = me.isAdult() && me.family?.accountsClosedAt != null
                // The family closing date takes precedence over the user's own date when both are
                // present.
                val timestamp = me.family?.accountsClosedAt ?: me.accountClosedAt
                // Without a known closing date, the account is shown as closing 72 hours from now
                val accountClosedAt = timestamp?.let { time ->
                    val date = dateLocalFormat.parse(time)
                    // parse gives a Date whose time is epoch milliseconds; a string that does not
                    // match the pattern throws ParseException rather than returning null.
                    date?.time
                } ?: Calendar.getInstance().apply {
                    // Calendar.HOUR rolls over into days, so adding 72 hours to the current local
                    // time puts the shown date exactly three calendar days after today.
                    add(Calendar.HOUR, offset)
                }.time.time
                updateState {
                    UiState.Content(
                        logoutColor = if (me.canManageFamily()) {
                            // Managers get a purple icon on the tertiary gradient; everyone else
                            // gets the on-colour icon on the primary gradient.
                            R.attr.kColor_iconPurple_2
                        } else {
                            R.attr.kColor_iconPrimaryOnColor
                        },
                        backgroundDrawable = if (me.canManageFamily()) {
                            R.attr.kColor_backgroundGradientTertiary
                        } else {
                            R.attr.kColor_backgroundGradientPrimary
                        },
                        image = R.drawable.img_offboarding_goodbye,
                        title = if (me.canManageFamily()) {
                            // canManageFamily is checked before isAdult, so an adult who can
                            // manage the family always gets the parent texts.
                            UiText.ResourceText(R.string.offboarding_closing_parent_title)
                        } else if (me.isAdult()) {
                            // isAllFamilyClosed already includes isAdult, so within this branch it
                            // depends only on whether the family closing date exists.
                            if (isAllFamilyClosed) {
                                UiText.ResourceText(R.string.offboarding_closing_adult_title_all_family)
                            } else {
                                UiText.ResourceText(R.string.offboarding_closing_adult_title_single)
                            }
                        } else {
                            UiText.ResourceText(R.string.offboarding_closing_teen_title)
                        },
                        titleColor = if (me.canManageFamily()) {
                            R.attr.kColor_textPrimary
                        } else {
                            R.attr.kColor_textPrimaryOnColor_1
                        },
                        subtitle = if (me.canManageFamily()) {
                            // All four subtitle variants take the same formatted closing date as
                            // their only argument.
                            UiText.ResourceText(
                                R.string.offboarding_closing_parent_subtitle,
                                listOf(UiText.ResourceText.TextArg.DynamicStringArg(dateFormat.format(Date(accountClosedAt)))),
                            )
                        } else if (me.isAdult()) {
                            if (isAllFamilyClosed) {
                                UiText.ResourceText(
                                    R.string.offboarding_closing_adult_subtitle_all_family,
                                    listOf(UiText.ResourceText.TextArg.DynamicStringArg(dateFormat.format(Date(accountClosedAt)))),
                                )
                            } else {
                                UiText.ResourceText(
                                    R.string.offboarding_closing_adult_subtitle_single,
                                    listOf(UiText.ResourceText.TextArg.DynamicStringArg(dateFormat.format(Date(accountClosedAt)))),
                                )
                            }
                        } else {
                            UiText.ResourceText(
                                R.string.offboarding_closing_teen_subtitle,
                                listOf(UiText.ResourceText.TextArg.DynamicStringArg(dateFormat.format(Date(accountClosedAt)))),
                            )
                        },
                        subtitleColor = if (me.canManageFamily()) {
                            R.attr.kColor_textPrimary
                        } else {
                            R.attr.kColor_textPrimaryOnColor_1
                        },
                        buttonText = if (me.canManageFamily()) {
                            UiText.ResourceText(R.string.offboarding_closing_parent_button)
                        } else {
                            // Every user who cannot manage the family, adults included, gets the
                            // teen button label.
                            UiText.ResourceText(R.string.offboarding_closing_teen_button)
                        },
                        onButtonClick = this::onButtonClick
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    private fun onButtonClick() {
        // This is the click target referenced in Content; it only forwards to the facade's chat.
        customerServiceFacade.openChat()
    }
}
