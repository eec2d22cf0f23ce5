/*
 * Builds the recap screen's UI model for one child from MeRepository2's family data and turns taps
 * into navigation events. On each familyEvents emission it finds the membership whose member id
 * equals childId. It then replaces the state with a complete Data model holding four cells: name,
 * birth, phone and email. Collection starts in init on viewModelScope, so it begins when the view
 * model is created and ends when that scope is cancelled.
 */
package eu.ralnovik.android.userinfos.child.recap

import android.telephony.PhoneNumberUtils
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.garvebex.recap.GarveBexRecapCellUiModel
import app.garvebex.recap.GarveBexRecapScreenUiModel
import app.ui.text.UiText.DynamicString
import app.ui.text.UiText.ResourceText
import app.ui.text.UiText.ResourceText.TextArg.AttrColorArg
import app.ui.text.UiText.ResourceText.TextArg.DynamicStringArg
import app.util.DateUtils
import app.di2.NavigationEvents
import app.di2.StateViewModel
import java.text.SimpleDateFormat
import java.util.Date

class GarveBexRecapViewModel(
    private val childId: String,
    meRepository: MeRepository2,
    private val flowNavigator: NavigationEvents
) : StateViewModel<GarveBexRecapViewModel.GarveBexRecapState>() {

    /**
     * The screen stays Loading until the first family emission has been mapped.
     */
    override fun createInitialState() = GarveBexRecapState.Loading

    sealed class GarveBexRecapState {
        data object Loading : GarveBexRecapState()
        data class Data(
            val uiModel: GarveBexRecapScreenUiModel
        ) : GarveBexRecapState()
    }

    /**
     * These are sent through NavigationEvents by the click handlers below. Only the phone events
     * carry childId, which tells the next screen which child to edit.
     */
    sealed class GarveBexRecapEvent : StateViewModel.UiEvent {
        data class EditPhoneNumberEvent(val childId: String) : GarveBexRecapEvent()
        data class AddPhoneNumberEvent(val childId: String) : GarveBexRecapEvent()
        data object BackEvent : GarveBexRecapEvent()
    }

    /**
     * Formats as zero-padded day/month/year, so 5 March 2010 becomes 05/03/2010.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy")

    init {
        meRepository.familyEvents.onEach {
            // A null emission, null memberships or no matching id all leave member null. The
            // screen is still built, with empty names and fallback texts.
            val member = it?.memberships?.firstOrNull { membership -> membership.member?.id == childId }?.member
            val placeOfBirth = member?.profile?.placeOfBirth
            // If the birthday is absent or DateUtils.parseDate returns null, the current date is
            // formatted instead, so the cell always shows some date.
            val birthdate = dateFormat.format(DateUtils.parseDate(member?.profile?.birthday) ?: Date())
            // The phone cell's highlight and its add-or-edit click follow this flag, while its
            // title follows phoneNumber. A member with a number and noPhoneNumber set therefore
            // shows the number but opens the add flow. Numbers are formatted for the FR region,
            // and a null result falls back to the empty-phone text.
            val hasNoPhone = member == null || member.noPhoneNumber

            updateState {
                // The whole model is rebuilt on every emission, so profile changes replace all
                // cells at once. When email is null, the email cell shows the to-complete text.
                GarveBexRecapState.Data(
                    GarveBexRecapScreenUiModel(
                        onBackAction = ::onBackClick,
                        needPhoneNumberText = if (hasNoPhone) {
                            // Set only when hasNoPhone is true and null otherwise. A missing first
                            // name becomes an empty string through orEmpty.
                            ResourceText(R.string.child_recap_infos, listOf(DynamicStringArg(member?.profile?.firstName.orEmpty())))
                        } else null,
                        title = ResourceText(R.string.child_infos_title, listOf(DynamicStringArg(member?.profile?.firstName.orEmpty()))),
                        items = listOf(
                            GarveBexRecapCellUiModel(
                                emoji = R.drawable.ic_id_card,
                                title = DynamicString(member?.profile?.displayName().orEmpty(), true),
                                label = ResourceText(R.string.child_recap_name)
                            ),
                            GarveBexRecapCellUiModel(
                                emoji = R.drawable.ic_calendar_recap,
                                title = if (placeOfBirth != null) ResourceText(R.string.child_infos_birthdate_label, listOf(
                                    DynamicStringArg(birthdate), DynamicStringArg(placeOfBirth))) else DynamicString(birthdate, true),
                                label = ResourceText(R.string.child_recap_birth)
                            ),
                            GarveBexRecapCellUiModel(
                                emoji = R.drawable.ic_telephone_recap,
                                title = member?.phoneNumber?.let { number -> PhoneNumberUtils.formatNumber(number, "FR") }?.let { phoneNumber ->
                                    DynamicString(phoneNumber, true)
                                } ?: ResourceText(R.string.child_infos_empty_phone_number, listOf(AttrColorArg(R.attr.kColor_textPurple_2))),
                                label = ResourceText(R.string.child_recap_phone),
                                shouldHighlight = hasNoPhone,
                                onClick = if (hasNoPhone) ::onAddPhoneNumberClick else ::onEditPhoneNumberClick
                            ),
                            GarveBexRecapCellUiModel(
                                emoji = R.drawable.ic_email_recap,
                                title = member?.email?.let { email -> DynamicString(email, true) } ?:
                                    ResourceText(R.string.common_to_complete),
                                label = ResourceText(R.string.child_recap_email)
                            )
                        )
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun onBackClick() {
        flowNavigator.emitPath(GarveBexRecapEvent.BackEvent)
    }

    private fun onEditPhoneNumberClick() {
        flowNavigator.emitPath(GarveBexRecapEvent.EditPhoneNumberEvent(childId))
    }

    private fun onAddPhoneNumberClick() {
        flowNavigator.emitPath(GarveBexRecapEvent.AddPhoneNumberEvent(childId))
    }
}
