/*
 * Builds the state for an offboarding info screen from the user's repository data. The init block
 * combines the user and family streams. Each time either stream emits, it rereads the repository,
 * picks one of two text sets and replaces the state with a Data model. Until both streams have
 * emitted, the state stays Loading.
 */
package app.offboarding

import androidx.lifecycle.viewModelScope
import app.di2.BaseViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import app.ui.text.UiText
import app.offboarding.OffboardingTooMuchMoneyInfosListItem

class OffboardingViewModel(meRepository: MeRepository2) : BaseViewModel<OffboardingViewModel.ViewState>() {

  override fun createInitialState(): ViewState {
    return ViewState.Loading
  }

  sealed class ViewState {
    data object Loading : ViewState()
    data class Data(val uiModel: OffboardingTooMuchMoneyInfosUiModel) : ViewState()
  }

  init {
    // combine waits for a non-null user event and at least one family event, then reruns on each
    // later emission of either. The emitted values are ignored and the repository getters are
    // queried instead. launchIn stops collection when viewModelScope is cancelled.
    meRepository.meEvents.filterNotNull().combine(meRepository.familyEvents) { _, _ ->
      val nonParentMemberships = meRepository.getNonParentMemberships()
      val nonParentMembers = nonParentMemberships.map { it.member }
      // Only the first non-parent member's name is shown, even when there are several.
      val currentMember = nonParentMembers.firstOrNull()
      // True whenever canManageFamily returns false. This flag selects the teen strings for the
      // title, all four list items and the bottom text.
      val isCurrentUserChildOfSomeAdult = meRepository.canManageFamily().not()

      updateState {
        val title = if (isCurrentUserChildOfSomeAdult.not()) {
          // Any count other than one, including zero, uses the plural string. For example, 0
          // members gives the plural title with an empty name, and 2 members give the plural title
          // with the first member's name.
          val titleResource =
            if (nonParentMembers.size == 1) R.string.offboarding_too_much_money_infos_title_single
            else R.string.offboarding_too_much_money_infos_title_plurals
          // The name falls back to an empty string when there is no member or no profile.
          val titleParams = listOf(UiText.ResourceText.TextArg.DynamicStringArg(currentMember?.profile?.firstName ?: ""))
          UiText.ResourceText(titleResource, titleParams)
        } else {
          UiText.ResourceText(R.string.offboarding_too_much_money_infos_teen_title)
        }

        // The four items keep a fixed order. Only the fourth takes the name argument and the
        // single/plural choice.
        val listItems = listOf(
          OffboardingTooMuchMoneyInfosListItem(
            icon = R.drawable.emoji_money_transfer,
            label = UiText.ResourceText(
              if (isCurrentUserChildOfSomeAdult.not())
                R.string.offboarding_too_much_money_infos_list_1
              else
                R.string.offboarding_too_much_money_infos_teen_list_1
            )
          ),
          OffboardingTooMuchMoneyInfosListItem(
            icon = R.drawable.emoji_gift,
            label = UiText.ResourceText(
              if (isCurrentUserChildOfSomeAdult.not())
                R.string.offboarding_too_much_money_infos_list_2
              else
                R.string.offboarding_too_much_money_infos_teen_list_2
            )
          ),
          OffboardingTooMuchMoneyInfosListItem(
            icon = R.drawable.emoji_offboarding_balance,
            label = UiText.ResourceText(
              if (isCurrentUserChildOfSomeAdult.not())
                R.string.offboarding_too_much_money_infos_list_3
              else
                R.string.offboarding_too_much_money_infos_teen_list_3
            )
          ),
          OffboardingTooMuchMoneyInfosListItem(
            icon = R.drawable.emoji_offboarding_info,
            label = if (isCurrentUserChildOfSomeAdult.not()) {
              val titleResource = if (nonParentMembers.size == 1)
                R.string.offboarding_too_much_money_infos_list_4_single
              else
                R.string.offboarding_too_much_money_infos_list_4_plurals
              val titleParams = listOf(UiText.ResourceText.TextArg.DynamicStringArg(currentMember?.profile?.firstName ?: ""))
              UiText.ResourceText(titleResource, titleParams)
            } else
              UiText.ResourceText(R.string.offboarding_too_much_money_infos_teen_list_4)
          )
        )

        val bottomText = UiText.ResourceText(
          if (isCurrentUserChildOfSomeAdult.not())
            R.string.offboarding_too_much_money_infos_bottom
          else
            R.string.offboarding_too_much_money_infos_teen_bottom
        )
        // Replaces any earlier Data state as a whole.
        ViewState.Data(OffboardingTooMuchMoneyInfosUiModel(title, listItems, bottomText))
      }

    }.launchIn(viewModelScope)
  }
}
