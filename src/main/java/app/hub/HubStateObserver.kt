/*
 * Turns one-off UI events from the hub view model into navigation from the home fragment. A safe
 * cast keeps only HubEffect events, so any other UiEvent is ignored. Each effect starts an
 * activity, shows a bottom sheet, or does nothing. requireContext throws when the fragment is
 * detached, so this observer must only receive events while the fragment is attached.
 */
package app.hub

import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.dialog.BottomSheetDialogBuilder.SingleButtonBottomSheetBuilder
import app.ui.text.UiText
import android.net.Uri
import eu.ralnovik.android.R
import eu.ralnovik.android.analytics.categories.AnalyticsCategoriesActivity
import eu.ralnovik.android.atm.AtmMapActivity
import eu.ralnovik.android.bankinfo.BankInfoSettingsBottomSheetFragment
import eu.ralnovik.android.common.WebViewActivity
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.upsell.UpsellActivity

internal class HubStateObserver(
	private val fragment: HomeFragment
) : Observer<StateViewModel.UiEvent> {

	override fun onChanged(uiEvent: StateViewModel.UiEvent) {
		(uiEvent as? HubViewModel.HubEffect)?.let { event ->
			when (event) {
				HubViewModel.HubEffect.OpenAnalytics -> {
					fragment.startActivity(AnalyticsCategoriesActivity.IntentFactory.createIntent(fragment.requireContext(), null))
				}
				HubViewModel.HubEffect.OpenAtmMap -> {
					fragment.startActivity(AtmMapActivity.IntentFactory.createIntent(fragment.requireContext()))
				}
				// Cash deposit triggers no navigation here, so this effect is ignored.
				HubViewModel.HubEffect.OpenCashDeposit -> Unit
				is HubViewModel.HubEffect.OpenFirstLaunchModal -> {

					// The sheet is not cancelable, so the primary button is the way out. That
					// button runs the effect's own action and then dismisses the sheet.
					SingleButtonBottomSheetBuilder(fragment.requireContext()).apply {
						cancelable = false
						setIcon(R.drawable.act_discover)
						setTitle(UiText.ResourceText(R.string.hub_discover_title))
						setSubtitle(UiText.ResourceText(R.string.hub_discover_subtitle))
						setPrimaryButton(
							title = UiText.ResourceText(R.string.hub_discover_cta),
							onClickListener = DialogButtonAction(event)
						)
					}.build().show()
				}
				HubViewModel.HubEffect.OpenUpvoty -> {
					fragment.startActivity(
						WebViewActivity.IntentFactory.create(
							context = fragment.requireContext(),
							url = fragment.getString(R.string.url_feature_vote_teen)
						)
					)
				}
				is HubViewModel.HubEffect.OpenUpsell -> {
					fragment.startActivity(
						UpsellActivity.createIntent(
							context = fragment.requireContext(),
							feature = event.feature
						)
					)
				}
				HubViewModel.HubEffect.OpenReferral -> {
					// Referral opens through the main activity with a fixed deep link URI, not
					// through a dedicated screen.
					fragment.startActivity(
						MainActivity.createIntent(
							context = fragment.requireContext(),
							uri = Uri.parse("https://open.example/referral")
						)
					)
				}
				HubViewModel.HubEffect.OpenRib -> {
					// Each OpenRib event shows a new bank-info sheet in the child fragment
					// manager, tagged with its class simple name.
					BankInfoSettingsBottomSheetFragment()
						.show(
							fragment.childFragmentManager,
							BankInfoSettingsBottomSheetFragment::class.java.simpleName
						)
				}
				// The default effect opens the features changelog page in the web view.
				HubViewModel.HubEffect.OpenDefault -> {
					fragment.startActivity(
						WebViewActivity.IntentFactory.create(
							context = fragment.requireContext(),
							url = fragment.getString(R.string.url_features_changelog)
						)
					)
				}
			}
		}
	}
}
