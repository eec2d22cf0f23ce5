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
 * Builds the ordered settings rows for a parent account and pushes them into the fragment's
 * adapter. Sections are included or skipped based on account, membership and feature state.
 */
internal class SettingsListLoader(
	private val fragment: SettingsParentFragment,
	private val tintColor: Int,
	private val showReferral: Boolean,
	private val referralCode: String,
	private val userAccount: Me
) {

	/**
	 * This rebuilds the full list on every call. Earlier adapter items are discarded rather than
	 * merged.
	 */
	suspend fun load() {
		val newList = ArrayList<SettingsEntry>()

		val membership = fragment.viewModel.primaryParentMembership
		val parent = membership?.member
		val isMeLoaded = AccountViewModel.isMeLoaded(fragment.viewModel)
		// These locals shadow the constructor properties of the same name for the rest of load().
		val userAccount = userAccount
		val tintColor = tintColor

		// The family section needs loaded account data and a parent who has not finished
		// onboarding. It also needs either ADD_PARENT to be available or a pending parent who
		// already has a phone number.
		val showFamilySection = isMeLoaded && parent?.onboardingDone != true && (fragment.upsellRouter.available(FeatureType.ADD_PARENT) || parent?.phoneNumber != null)

		// This is true when the account is loaded, KYC is approved and the parent has finished
		// onboarding, or when setup is complete. The second case holds even while the account data
		// is not loaded.
		val showBecomeParentSection =
			(AccountViewModel.isMeLoaded(fragment.viewModel) && userAccount.kyc?.isKycApproved(true) == true && parent?.onboardingDone == true)
					|| fragment.viewModel.hasCompletedSetup()

		val showCompleteProfileItem = AccountViewModel.isMeLoaded(fragment.viewModel) && fragment.upsellRouter.available(FeatureType.ADD_CHILD)

		// A single family header covers any of the three family rows below, so it is added only
		// when at least one of them will be added.
		if (showFamilySection || showBecomeParentSection || showCompleteProfileItem)
			newList.add(SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_family)))


		// This stays 0 when createdAt is null. In that case the empty-view text is left as it was.
		var daysSinceSubscription = 0L
		userAccount.createdAt?.let {
			daysSinceSubscription = DateUtils.instance.getDaysSince(it)
			// A value under 1 uses the zero-day string and exactly 1 uses the singular string. Any
			// other value is formatted into the plural string, so 5 days yields "5".
			fragment.binding?.emptyView?.text = String.fromHtml(
				if (daysSinceSubscription < 1) fragment.getString(R.string.karder_since_zero_day)
				else if (daysSinceSubscription == 1L) fragment.getString(R.string.karder_since_one_day)
				else fragment.getString(R.string.karder_since_days, daysSinceSubscription.toString())
			)
		}

		// The new-parent row and the co-parent row are mutually exclusive. When both conditions
		// hold, the new-parent row wins.
		if (showFamilySection)
			newList.add(SettingsEntry.SettingsItem(
				type = OptionType.new_parent,
				label = if (parent != null) fragment.getString(R.string.settings_pending_parent) else fragment.getString(R.string.settings_new_parent),
				phoneComplete = parent?.phoneNumber,
				icon = 2131231323,
				show = membership == null || (parent != null && parent.needsPasscode(true)),
				showParentAction = membership == null || (parent != null && parent.needsPasscode(true)),
				appendResId = if (fragment.featureLockChecker.isLocked(FeatureType.ADD_PARENT)) R.drawable.ic_settings_lock else null
			))
		else if (showBecomeParentSection) {
			// Falls back to the current membership's member when the account data is not loaded
			val coParent = if (AccountViewModel.isMeLoaded(fragment.viewModel)) parent else fragment.viewModel.currentMembership?.member
			newList.add(SettingsEntry.SettingsItem(
				type = OptionType.informations_co_parent,
				label = coParent?.profile?.firstName,
				phoneComplete = coParent?.phoneNumber,
				icon = 2131231323,
				show = true,
				showParentAction = true,
			))
		}

		if (showCompleteProfileItem)
			newList.add(SettingsEntry.SettingsItem(
				type = OptionType.new_child,
				label = fragment.getString(R.string.settings_new_child),
				icon = 2131231253,
				show = true,
				appendResId = if (fragment.featureLockChecker.isLocked(FeatureType.ADD_CHILD)) R.drawable.ic_settings_lock else null
			))

		newList.add(SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_information)))
		newList.add(SettingsEntry.SettingsItem(
			type = OptionType.informations,
			label = fragment.getString(R.string.settings_informations),
			icon = R.drawable.ic_info,
			show = true,
			colorResId = tintColor
		))

		// Invoices are listed only for the owner of a non-legacy subscription.
		if (userAccount?.hasNonLegacySubscription() == true && userAccount.isSubscriptionOwner()) {
			val subscription = userAccount.subscription
			// A subscription that is still ACTIVE but has cancelledAt set counts as cancelled.
			// This swaps the chevron for a warning icon in the negative colour.
			val isCancelled = subscription != null && subscription.status == Subscription.SubscriptionStatus.ACTIVE && subscription.cancelledAt != null
			newList.add(SettingsEntry.SettingsItem(
				type = OptionType.invoices,
				label = fragment.getString(R.string.settings_invoices),
				icon = R.drawable.ic_info_table,
				show = true,
				colorResId = tintColor,
				appendResId = if (isCancelled) R.drawable.ic_exclamation_circle else R.drawable.ic_back_right,
				appendColorResId = if (isCancelled) R.attr.kColor_iconNegative else R.attr.kColor_iconTertiary
			))
		}

		newList.add(SettingsEntry.SettingsItem(
			type = OptionType.cards,
			label = fragment.getString(R.string.settings_topupCard),
			icon = R.drawable.ic_card_full,
			show = true,
			colorResId = tintColor
		))

		newList.add(SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_customize_parent)))
		newList.add(SettingsEntry.SettingsItem(
			type = OptionType.theming,
			label = fragment.getString(R.string.settings_customize),
			icon = R.drawable.ic_default_color_palette,
			show = true,
			colorResId = tintColor
		))

		newList.add(SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_transaction)))
		newList.add(SettingsEntry.SettingsItem(
			type = OptionType.atmMap,
			label = fragment.getString(R.string.settings_atm_map),
			icon = R.drawable.ic_atm,
			show = true,
			colorResId = tintColor
		))

		newList.add(SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_security)))
		newList.add(SettingsEntry.SettingsItem(
			type = OptionType.passcode,
			label = fragment.getString(R.string.settings_changePasscode),
			icon = R.drawable.ic_padlock,
			show = true,
			colorResId = tintColor
		))

		newList.add(SettingsEntry.SettingsItem(
			type = OptionType.notifications,
			label = fragment.getString(R.string.settings_notifications),
			icon = R.drawable.ic_notification,
			show = true,
			colorResId = tintColor
		))

		// The Google connect row is offered only while that provider is not linked. A null account
		// also shows it.
		if (userAccount?.hasGoogleProvider() != true)
			newList.add(SettingsEntry.SettingsItem(
				type = OptionType.google,
				label = fragment.getString(R.string.onboarding_google),
				icon = R.drawable.ic_default_google,
				show = true
			))

		// The Snapchat connect row follows the same rule: it appears only while Snapchat is not
		// linked.
		if (userAccount?.hasSnapchatProvider() != true)
			newList.add(SettingsEntry.SettingsItem(
				type = OptionType.snapchat,
				label = fragment.getString(R.string.onboarding_connect_snapchat),
				icon = R.drawable.ic_default_snap,
				show = true,
				colorResId = tintColor
			))

		newList.addAll(listOf(
			SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_assistance)),
			SettingsEntry.SettingsItem(
				type = OptionType.customer_service,
				label = fragment.getString(R.string.settings_help),
				icon = R.drawable.ic_question_mark_24,
				show = true,
				colorResId = tintColor
			),
			SettingsEntry.SettingsItem(
				type = OptionType.terms,
				label = fragment.getString(R.string.settings_terms),
				icon = R.drawable.ic_cgu,
				show = true,
				colorResId = tintColor
			),
			SettingsEntry.SettingsItem(
				type = OptionType.privacyPolicy,
				label = fragment.getString(R.string.settings_privacy_policy),
				icon = R.drawable.ic_default_shield_check,
				show = true,
				colorResId = tintColor
			)
		))

		newList.addAll(listOf(
			SettingsEntry.SettingsSection(fragment.getString(R.string.settings_parent_section_external_services)),
			SettingsEntry.SettingsItem(
				type = OptionType.tifoRedirection,
				label = fragment.getString(R.string.settings_tifo_redirect),
				icon = R.drawable.ic_default_logo_tifo,
				show = true,
				colorResId = tintColor
			),
			SettingsEntry.SettingsItem(
				type = OptionType.valsaDex,
				label = fragment.getString(R.string.settings_anti_bullying),
				icon = R.drawable.ic_hand_stop,
				show = true,
				colorResId = tintColor
			)
		))

		newList.addAll(listOf(
			SettingsEntry.SettingsSection(fragment.getString(R.string.settings_section_kard_and_i)),
			SettingsEntry.SettingsItem(
				type = OptionType.rateus,
				label = fragment.getString(R.string.settings_rate_polite),
				icon = R.drawable.ic_default_heart,
				show = true,
				colorResId = tintColor
			)
		))

		if (showReferral) {
			// The other rows take tintColor as an attribute id. The referral item instead needs it
			// resolved against the context into a concrete colour.
			val color = resolveAttrResourceId(tintColor, fragment.requireContext())
			newList.add(SettingsEntry.ReferralItem(
				primaryColor = color,
				title = fragment.getString(R.string.settings_referral_parent),
				code = referralCode
			))
		}

		newList.addAll(listOf(
			SettingsEntry.SettingsSection(fragment.getString(R.string.settings_follow_us_parent)),
			SettingsEntry.SettingsItem(
				type = OptionType.facebook,
				label = fragment.getString(R.string.common_facebook),
				icon = R.drawable.ic_facebook,
				show = true,
				colorResId = tintColor
			),
			SettingsEntry.SettingsItem(
				type = OptionType.instagram,
				label = fragment.getString(R.string.common_instagram),
				icon = R.drawable.ic_default_instagram,
				show = true,
				colorResId = tintColor
			),
			SettingsEntry.SettingsItem(
				type = OptionType.blog,
				label = fragment.getString(R.string.settings_kard_blog),
				icon = R.drawable.ic_blog,
				show = true,
				colorResId = tintColor
			)
		))

		// Account closing is offered only once the account data is loaded. Its untitled section
		// only adds spacing.
		if (AccountViewModel.isMeLoaded(fragment.viewModel))
			newList.addAll(listOf(
				SettingsEntry.SettingsSection(""),
				SettingsEntry.SettingsItem(
					type = OptionType.close,
					label = fragment.getString(R.string.settings_close_accounts),
					icon = R.drawable.ic_default_broken_heart,
					show = true,
					colorResId = tintColor
				)
			))

		// Logout is always the final entry and uses the negative icon colour instead of the tint.
		newList.addAll(listOf(
			SettingsEntry.SettingsSection(""),
			SettingsEntry.SettingsItem(
				type = OptionType.logout,
				label = fragment.getString(R.string.settings_logout),
				icon = R.drawable.ic_cross_red_circle,
				show = true,
				colorResId = R.attr.kColor_iconNegative
			)
		))

		// The whole list is built before the adapter is touched. The adapter contents are then
		// replaced in one step, so it never holds a partial list.
		val adapter = fragment.adapter
		adapter.items.clear()
		adapter.items.addAll(newList)
		adapter.notifyDataSetChanged()
	}
}
