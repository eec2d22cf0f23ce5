/*
 * Builds the referral overview from the user, the fetched constants and the referral, then writes
 * it into the view model in two updates. The first update sets OverviewStep with the promo code,
 * credit, invite count and bonus amounts. For non-legacy accounts, a second update then swaps it
 * for UsersStep, which lists the referred users padded with placeholders. A user without a
 * subscription leaves the state untouched.
 */
package app.referral.ui

import app.constants.ConstantsEntity
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.referral.teen.data.Referral
import app.extensions2.formatMoney
import referral.ui.InviteAdapter
import app.referral.ui.ReferralOverviewViewModel.ReferredPlaceHolder
import app.referral.ui.ReferralOverviewViewModel.ReferredUser
import app.referral.ui.ReferralOverviewViewModel.ScreenStep.OverviewStep
import app.referral.ui.ReferralOverviewViewModel.ScreenStep.UsersStep
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

private const val REFERRAL_PLACEHOLDERS = 5

suspend fun LoadOverviewCoroutine(
	me: Me,
	viewModel: ReferralOverviewViewModel,
	referral: Referral?
) {
	// With no subscription, nothing is published, so the screen keeps whatever step it had, such
	// as IdleStep.
	if (me.subscription == null) {
		return
	}

	// If the constants are null, both bonus strings below fall back to empty.
	val resourceConstants =
		viewModel.constantsRepository.fetchConstants(false).data as ConstantsEntity?
	currentCoroutineContext().ensureActive() // stop here if a newer load replaced this one (constants served from the cache)

	val referralBonusValue =
		resourceConstants?.parentReferral?.referralAmount?.formatMoney() ?: ""
	val referrerBonusValue =
		resourceConstants?.parentReferral?.referrerAmount?.formatMoney() ?: ""

	// A null subscription plan counts as non-legacy.
	val legacyAccount = me.subscription?.plan?.isLegacy() == true

	// A null code becomes an empty string when the screen data is built below.
	val promoCode = if (legacyAccount) me.referralCode else referral?.code
	// Each count is 0 when the referral or its list is null.
	val numberOfPendingInvites =
		referral?.firstReferrals?.filter { !it.isValidated }?.size ?: 0
	val numberOfValidatedInvites =
		referral?.firstReferrals?.filter { it.isValidated }?.size ?: 0
	val receiveCredit = referral?.totalCredit ?: Money.default()

	// The pending count wins whenever it is nonzero. For example, 2 pending and 3 validated gives
	// 2, while 0 pending and 3 validated gives 3.
	val data = ReferralOverviewViewModel.OverviewScreen(
		promoCode = promoCode.orEmpty(),
		isLegacyAccount = legacyAccount,
		receiveCredit = receiveCredit,
		invitationSize = if (numberOfPendingInvites > 0) numberOfPendingInvites else numberOfValidatedInvites,
		referralAmount = referralBonusValue,
		referrerAmount = referrerBonusValue
	)

	viewModel.updateState {
		it.copy(
			step = OverviewStep(
				data
			)
		)
	}

	// Legacy accounts stop at OverviewStep. For other accounts, UsersStep then replaces it as the
	// step.
	if (!data.isLegacyAccount) {
		// A referral without an id uses its list position instead. A null list gives an empty
		// mutable list, which the padding below fills with five placeholders.
		val mappedReferrals = referral?.firstReferrals?.mapIndexed { index, it ->
			ReferredUser(
				id = it.id ?: index.toString(),
				displayName = it.displayName(),
				avatar = it.avatar?.url.orEmpty(),
				referredUserStatusResId =
				if (it.isValidated) R.drawable.ic_validate_green else R.drawable.ic_clock_grey,
				referredUserStatusColorRes =
				if (it.isValidated) R.attr.kColor_iconPositive else R.attr.kColor_iconSecondary_1
			)
		}?.toMutableList<InviteAdapter.ListItem>() ?: arrayListOf()

		viewModel.updateState {
			// Pad the list with placeholders until it holds REFERRAL_PLACEHOLDERS entries
			val placeHolderReOrdered =
				if (mappedReferrals.size < REFERRAL_PLACEHOLDERS) {
					// With 2 users, this adds placeholders with index and id 2, 3 and 4. With 5 or
					// more users, nothing is added and the list is not trimmed.
					for (index in mappedReferrals.size until REFERRAL_PLACEHOLDERS) {
						mappedReferrals.add(
							ReferredPlaceHolder(
								id = index.toString(),
								isParent = true,
								index = index
							)
						)
					}
					mappedReferrals
				} else {
					mappedReferrals
				}

			it.copy(step = UsersStep(placeHolderReOrdered))
		}
	}
}
