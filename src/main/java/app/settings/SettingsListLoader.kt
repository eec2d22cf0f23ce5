/*
 * Builds the parent settings screen's list of section headers and option rows and loads it into
 * the fragment's options adapter. load reads the membership, setup and account state from the
 * fragment's view model and upsell use cases to decide which optional rows appear, then appends
 * fixed sections in a set order. Along the way it also sets the empty view's text from the number
 * of days since the account was created. The adapter is only touched at the end, when its items
 * are replaced as a whole.
 */
package app.settings

import app.di2.AccountViewModel
import app.extensions.fromHtml
import app.extensions2.hasGoogleProvider
import app.extensions2.hasNonLegacySubscription
import app.extensions2.hasSnapchatProvider
import app.extensions2.isKycApproved
import app.extensions2.isSubscriptionOwner
import app.extensions2.needsPasscode
import pr.FeatureType
import app.settings2.OptionType
import app.settings2.SettingsEntry
import app.ui.text3.resolveAttrResourceId
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.settings.SettingsParentFragment

/**
 * tintColor is a theme attribute id. It is passed as iconColorAttr to most rows and resolved to a
 * resource only for the referral row.
 */
internal class SettingsListLoader(
	private val fragment: SettingsParentFragment,
	private val tintColor: Int,
	private val showReferral: Boolean,
	private val referralCode: String,
	private val userAccount: Me
) {

	/**
	 * Collects every entry in a local list first, so the adapter never shows a partly built list.
	 */
	suspend fun load() {
		val newList = ArrayList<SettingsEntry>()

		val membership = fragment.viewModel.getPrimaryParentMembership()
		val parent = membership?.member
		val isMeLoaded = AccountViewModel.isMeLoaded(fragment.viewModel)
		val userAccount = userAccount
		val tintColor = tintColor

		// A null parent passes the onboarding check, because null != true. For example, with no
		// membership at all, the row shows once the account is loaded and ADD_PARENT is available.
		val showFamilySection = isMeLoaded && parent?.onboardingDone != true && (fragment.upsellCheckStreamUseCase.isFeatureAvailable(FeatureType.ADD_PARENT) || parent?.phoneNumber != null)

		// True either when the account is loaded, KYC is approved and the parent finished
		// onboarding, or when setup is complete on its own. It only produces a row if
		// showFamilySection is false.
		val showBecomeParentSection =
			(AccountViewModel.isMeLoaded(fragment.viewModel) && userAccount.kyc?.isKycApproved(true) == true && parent?.onboardingDone == true)
					|| fragment.viewModel.hasCompletedSetup()

		val showCompleteProfileItem = AccountViewModel.isMeLoaded(fragment.viewModel) && fragment.upsellCheckStreamUseCase.isFeatureAvailable(FeatureType.ADD_CHILD)

		// The family header is added once if any of the three family rows can follow. When both
		// showFamilySection and showBecomeParentSection are true, only the ADD_PARENT row is added
		// under it.
		if (showFamilySection || showBecomeParentSection || showCompleteProfileItem)
			newList.add(SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_family)))


		// Stays 0 when createdAt is null, and in that case the empty view text is left unchanged.
		var daysSinceSubscription = 0L
		userAccount.createdAt?.let {
			daysSinceSubscription = DateUtils.getDaysSince(it)
			// binding may be null, in which case no text is set. Under 1 day uses the zero-day
			// string, exactly 1 uses the one-day string, and otherwise the count is formatted in
			// (for example, 5 gives "5").
			fragment.binding?.emptyView?.text = String.fromHtml(
				if (daysSinceSubscription < 1) fragment.getString(R.string.karder_since_zero_day)
				else if (daysSinceSubscription == 1L) fragment.getString(R.string.karder_since_one_day)
				else fragment.getString(R.string.karder_since_days, daysSinceSubscription.toString())
			)
		}

		// The title is "pending" when a parent exists and "new" otherwise. The row is clickable
		// and shows an end icon only when there is no membership or the parent still needs a
		// passcode. A lock icon marks it when ADD_PARENT needs an upsell.
		if (showFamilySection)
			newList.add(SettingsEntry.SettingsItem(
				tag = OptionType.ADD_PARENT,
				title = if (parent != null) fragment.getString(R.string.settings_pending_parent) else fragment.getString(R.string.settings_new_parent),
				value = parent?.phoneNumber,
				icon = R.drawable.emoji_parent,
				hasEndIcon = membership == null || (parent != null && parent.needsPasscode(true)),
				clickable = membership == null || (parent != null && parent.needsPasscode(true)),
				endIcon = if (fragment.upsellCheckUseCase.needsUpsell(FeatureType.ADD_PARENT)) R.drawable.ic_settings_lock else null
			))
		else if (showBecomeParentSection) {
			// Falls back to the current membership's member when the account data is not loaded
			val coParent = if (AccountViewModel.isMeLoaded(fragment.viewModel)) parent else fragment.viewModel.currentMembership?.member
			// The name and phone come from coParent and can both be null if there is no member.
			newList.add(SettingsEntry.SettingsItem(
				tag = OptionType.ACCOUNT_DETAILS,
				title = coParent?.profile?.firstName,
				value = coParent?.phoneNumber,
				icon = R.drawable.emoji_parent,
				hasEndIcon = true,
				clickable = true,
			))
		}

		// Shows a lock end icon when ADD_CHILD needs an upsell.
		if (showCompleteProfileItem)
			newList.add(SettingsEntry.SettingsItem(
				tag = OptionType.ADD_CHILD,
				title = fragment.getString(R.string.settings_new_child),
				icon = R.drawable.emoji_new_child,
				hasEndIcon = true,
				endIcon = if (fragment.upsellCheckUseCase.needsUpsell(FeatureType.ADD_CHILD)) R.drawable.ic_settings_lock else null
			))

		// The information section and its account row are always present.
		newList.add(SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_information)))
		newList.add(SettingsEntry.SettingsItem(
			tag = OptionType.ACCOUNT,
			title = fragment.getString(R.string.settings_informations),
			icon = R.drawable.ic_info,
			hasEndIcon = true,
			iconColorAttr = tintColor
		))

		// Only owners of a non-legacy subscription get the subscription row.
		if (userAccount?.hasNonLegacySubscription() == true && userAccount.isSubscriptionOwner()) {
			val subscription = userAccount.subscription
			// An ACTIVE subscription with a cancelledAt date is flagged with an exclamation icon
			// in the negative tint. Every other case shows the right arrow in the tertiary tint.
			val isCancelled = subscription != null && subscription.status == Subscription.SubscriptionStatus.ACTIVE && subscription.cancelledAt != null
			newList.add(SettingsEntry.SettingsItem(
				tag = OptionType.SUBSCRIPTION,
				title = fragment.getString(R.string.settings_invoices),
				icon = R.drawable.ic_info_table,
				hasEndIcon = true,
				iconColorAttr = tintColor,
				endIcon = if (isCancelled) R.drawable.ic_exclamation_circle else R.drawable.ic_back_right,
				endIconTintAttr = if (isCancelled) R.attr.kColor_iconNegative else R.attr.kColor_iconTertiary
			))
		}

		// The card management row is always added under the information section.
		newList.add(SettingsEntry.SettingsItem(
			tag = OptionType.CARD_MANAGEMENT,
			title = fragment.getString(R.string.settings_topupCard),
			icon = R.drawable.ic_card_full,
			hasEndIcon = true,
			iconColorAttr = tintColor
		))

		// The customize section with its theming row is always present.
		newList.add(SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_customize_parent)))
		newList.add(SettingsEntry.SettingsItem(
			tag = OptionType.THEMING,
			title = fragment.getString(R.string.settings_customize),
			icon = R.drawable.ic_default_color_palette,
			hasEndIcon = true,
			iconColorAttr = tintColor
		))

		// The transaction section holds only the ATM map row.
		newList.add(SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_transaction)))
		newList.add(SettingsEntry.SettingsItem(
			tag = OptionType.ATM_MAP,
			title = fragment.getString(R.string.settings_atm_map),
			icon = R.drawable.ic_atm,
			hasEndIcon = true,
			iconColorAttr = tintColor
		))

		// Passcode and notifications rows always follow the security header.
		newList.add(SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_security)))
		newList.add(SettingsEntry.SettingsItem(
			tag = OptionType.PASSCODE,
			title = fragment.getString(R.string.settings_changePasscode),
			icon = R.drawable.ic_padlock,
			hasEndIcon = true,
			iconColorAttr = tintColor
		))

		newList.add(SettingsEntry.SettingsItem(
			tag = OptionType.notifications,
			title = fragment.getString(R.string.settings_notifications),
			icon = R.drawable.ic_notification,
			hasEndIcon = true,
			iconColorAttr = tintColor
		))

		// The Google row appears unless the account reports a Google provider. Unlike the Snapchat
		// row, it sets no iconColorAttr.
		if (userAccount?.hasGoogleProvider() != true)
			newList.add(SettingsEntry.SettingsItem(
				tag = OptionType.GOOGLE_SIGN_IN,
				title = fragment.getString(R.string.onboarding_google),
				icon = R.drawable.ic_default_google,
				hasEndIcon = true
			))

		// The Snapchat row appears unless the account reports a Snapchat provider.
		if (userAccount?.hasSnapchatProvider() != true)
			newList.add(SettingsEntry.SettingsItem(
				tag = OptionType.SNAPCHAT_SIGN_IN,
				title = fragment.getString(R.string.onboarding_connect_snapchat),
				icon = R.drawable.ic_default_snap,
				hasEndIcon = true,
				iconColorAttr = tintColor
			))

		// Assistance rows come in a fixed order: help, terms, privacy policy.
		newList.addAll(listOf(
			SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_assistance)),
			SettingsEntry.SettingsItem(
				tag = OptionType.CUSTOMER_SERVICE,
				title = fragment.getString(R.string.settings_help),
				icon = R.drawable.ic_question_mark_24,
				hasEndIcon = true,
				iconColorAttr = tintColor
			),
			SettingsEntry.SettingsItem(
				tag = OptionType.TERMS,
				title = fragment.getString(R.string.settings_terms),
				icon = R.drawable.ic_cgu,
				hasEndIcon = true,
				iconColorAttr = tintColor
			),
			SettingsEntry.SettingsItem(
				tag = OptionType.PRIVACY_POLICY,
				title = fragment.getString(R.string.settings_privacy_policy),
				icon = R.drawable.ic_default_shield_check,
				hasEndIcon = true,
				iconColorAttr = tintColor
			)
		))

		// The external services section is always present, with the TIFO and anti-bullying rows.
		newList.addAll(listOf(
			SettingsEntry.SettingsSection(fragment.getString(R.string.settings_parent_section_external_services)),
			SettingsEntry.SettingsItem(
				tag = OptionType.TIFO,
				title = fragment.getString(R.string.settings_tifo_redirect),
				icon = R.drawable.ic_default_logo_tifo,
				hasEndIcon = true,
				iconColorAttr = tintColor
			),
			SettingsEntry.SettingsItem(
				tag = OptionType.ANTI_BULLYING,
				title = fragment.getString(R.string.settings_anti_bullying),
				icon = R.drawable.ic_hand_stop,
				hasEndIcon = true,
				iconColorAttr = tintColor
			)
		))

		// The rate row sits in its own section. When showReferral is set, the referral row is
		// appended right after it.
		newList.addAll(listOf(
			SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_kard_and_i)),
			SettingsEntry.SettingsItem(
				tag = OptionType.RATE_APP,
				title = fragment.getString(R.string.settings_rate_polite),
				icon = R.drawable.ic_default_heart,
				hasEndIcon = true,
				iconColorAttr = tintColor
			)
		))

		// The theme attribute is resolved against the fragment's context. requireContext throws if
		// the fragment is not attached at this point.
		if (showReferral) {
			val color = resolveAttrResourceId(tintColor, fragment.requireContext())
			newList.add(SettingsEntry.ReferralItem(
				iconColor = color,
				title = fragment.getString(R.string.settings_referral_parent),
				referralAmount = referralCode
			))
		}

		// The follow-us section with its Facebook, Instagram and blog rows is always present.
		newList.addAll(listOf(
			SettingsEntry.SettingsSection(fragment.getString(R.string.settings_follow_us_parent)),
			SettingsEntry.SettingsItem(
				tag = OptionType.FACEBOOK,
				title = fragment.getString(R.string.common_facebook),
				icon = R.drawable.ic_facebook,
				hasEndIcon = true,
				iconColorAttr = tintColor
			),
			SettingsEntry.SettingsItem(
				tag = OptionType.INSTAGRAM,
				title = fragment.getString(R.string.common_instagram),
				icon = R.drawable.ic_default_instagram,
				hasEndIcon = true,
				iconColorAttr = tintColor
			),
			SettingsEntry.SettingsItem(
				tag = OptionType.BLOG,
				title = fragment.getString(R.string.settings_kard_blog),
				icon = R.drawable.ic_blog,
				hasEndIcon = true,
				iconColorAttr = tintColor
			)
		))

		// Account closing is offered only once the account data is loaded, under its own separate
		// section entry.
		if (AccountViewModel.isMeLoaded(fragment.viewModel))
			newList.addAll(listOf(
				SettingsEntry.SettingsSection(""),
				SettingsEntry.SettingsItem(
					tag = OptionType.OFFBOARDING,
					title = fragment.getString(R.string.settings_close_accounts),
					icon = R.drawable.ic_default_broken_heart,
					hasEndIcon = true,
					iconColorAttr = tintColor
				)
			))

		// Logout is always last and uses the negative icon attribute instead of tintColor.
		newList.addAll(listOf(
			SettingsEntry.SettingsSection(""),
			SettingsEntry.SettingsItem(
				tag = OptionType.LOGOUT,
				title = fragment.getString(R.string.settings_logout),
				icon = R.drawable.ic_cross_red_circle,
				hasEndIcon = true,
				iconColorAttr = R.attr.kColor_iconNegative
			)
		))

		// Clears and refills the adapter's own item list, then notifies a full data change,
		// because no per-item diff is computed.
		val adapter = fragment.optionsAdapter
		adapter.items.clear()
		adapter.items.addAll(newList)
		adapter.notifyDataSetChanged()
	}
}
