/*
 * Keeps the referral screen as a single step: idle, overview data or the referred-user list.
 * Creating the view model launches collectReferralState once. refreshMe and refreshAfterResult
 * only launch repository refreshes, and refreshAfterResult resets the step to idle first. The
 * helper functions in this package take the view model and use its repositories and updateState.
 */
package app.referral.ui

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import referral.ui.InviteAdapter
import kotlinx.coroutines.launch
import app.referral.ReferralRepository
import app.di2.StateViewModel

class ReferralOverviewViewModel(
	analyticsManager: AnalyticsTracker,
	val constantsRepository: ConstantsRepository2,
	val meRepository: MeRepository2,
	val referralRepository: ReferralRepository
) : StateViewModel<ReferralOverviewViewModel.State>() {

	data class OverviewScreen(
		val promoCode: String = "",
		val isLegacyAccount: Boolean = false,
		val receiveCredit: Money = Money.default(),
		val invitationSize: Int = 0,
		val referralAmount: String = "",
		val referrerAmount: String = ""
	)

	/**
	 * OverviewStep and UsersStep are plain classes, so two instances compare equal only when they
	 * are the same object.
	 */
	sealed class ScreenStep {
		object IdleStep : ScreenStep()
		class OverviewStep(val data: OverviewScreen) : ScreenStep()
		class UsersStep(val users: List<InviteAdapter.ListItem>) : ScreenStep()
	}

	/**
	 * createInitialState returns this default, so the screen starts at IdleStep.
	 */
	val state = State()

	init {
		viewModelScope.launch {
			collectReferralState(this@ReferralOverviewViewModel)
		}
	}

	data class State(val step: ScreenStep = ScreenStep.IdleStep)

	/**
	 * Reloads the user and the referral; the collector rebuilds the overview from both.
	 */
	fun refreshMe() {
		launch { RefreshMeCoroutine(this@ReferralOverviewViewModel) }
		launch { ReferralRefreshCoroutine(this@ReferralOverviewViewModel) }
	}

	/**
	 * After a screen opened from here reports a change, the overview goes back to idle and the
	 * referral is fetched again.
	 */
	fun refreshAfterResult() {
		// The reset runs before the fetch is launched, so the idle step is always set first.
		updateState(IdleStateLambda)
		launch { ReferralRefreshCoroutine(this@ReferralOverviewViewModel) }
	}

	override fun createInitialState(): State = state

	/**
	 * Filled in by LoadOverviewCoroutine for the positions after the last real user. Its default
	 * viewType marks it as PLACE_HOLDER.
	 */
	data class ReferredPlaceHolder(
		override val id: String,
		override val viewType: InviteAdapter.ItemViewType = InviteAdapter.ItemViewType.PLACE_HOLDER,
		val isParent: Boolean,
		val index: Int
	) : InviteAdapter.ListItem

	/**
	 * LoadOverviewCoroutine sets the icon and colour from isValidated and leaves the background at
	 * its default.
	 */
	data class ReferredUser(
		override val id: String = "",
		override val viewType: InviteAdapter.ItemViewType = InviteAdapter.ItemViewType.REFERRED,
		val displayName: String = "",
		val avatar: String? = null,
		val referredUserStatusResId: Int = R.drawable.ic_clock_grey,
		val referredUserStatusColorRes: Int = R.attr.kColor_accentLightBlue_1,
		val referredUserStatusBgColorRes: Int = R.attr.kColor_backgroundPrimary_1
	) : InviteAdapter.ListItem
}
