/*
 * Renders a subscription settings screen from the account profile held by AccountViewModel: plan
 * or suspended card, trial notice, promotional banner, days-since text and a list of payment
 * options. onCreate inflates the binding, draws the cached profile once, then redraws whenever
 * meLiveData emits a profile that has a subscription. refreshOptions clears and rebuilds the
 * OptionsAdapter items, and their clicks come back through onItemClick. Choosing the card row
 * opens the card list through cardListLauncher, whose callback asks the view model to refresh the
 * profile. Every show method writes to binding, so none may run before onCreate has inflated it.
 */
package eu.ralnovik.android.settings

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.color
import androidx.lifecycle.lifecycleScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.models.Subscription.SubscriptionStatus
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.topup.cards.ListCardViewModel
import eu.ralnovik.android.topup.cards.ListCardActivity
import eu.ralnovik.android.yearly.YearlyActivity
import app.di2.AccountViewModel
import app.di2.BankStatementRouter
import app.analytics.AnalyticsEvent
import app.dialogs.BaseActivity
import app.config.AppConfig
import databinding.ActivitySubscriptionBinding
import app.extensions.applyColorSpan
import app.extensions.fromHtml
import app.extensions.observeChanges
import app.extensions.setSafeOnClickListener
import app.extensions2.formatMoney
import app.extensions2.isSubscriptionOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.launch
import app.settings2.ItemClickListener
import app.settings2.OptionType
import app.settings2.OptionsAdapter
import app.settings2.SettingsEntry
import org.koin.android.ext.android.inject
import app.ui.text3.TextFactory
import app.ui.text3.resolveAttrResourceId
import subscription.YearlySavingsProvider
import app.ui.text.UiText
import app.util.DateUtils
import app.util.PriceFormatter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class SubscriptionActivity : BaseActivity(), ItemClickListener {

  companion object {
    const val requestCode = 0
  }

  lateinit var binding: ActivitySubscriptionBinding

  /**
   * Created with this activity as the ItemClickListener, so taps on the rows built by
   * refreshOptions arrive in onItemClick; it starts empty until refreshOptions fills it.
   */
  val optionsAdapter = OptionsAdapter(this)
  val paymentConfig by inject<AppConfig>()
  val yearlySavingsProvider by inject<YearlySavingsProvider>()
  private val meViewModel: AccountViewModel by viewModel()

  private fun accountViewModel() = meViewModel

  fun showPromotionalBanner(subscription: Subscription) {
    // A missing balance counts as 0.0, so the banner shows only for a strictly positive amount;
    // 0.0 or a negative balance hides it.
    val promotionalBalance = subscription.promotionalCreditBalance?.value ?: 0.0
    val isBannerHidden = !(promotionalBalance > 0.0)

    if (isBannerHidden) {
      binding.subscriptionParentReferralLayout?.visibility = View.GONE
    } else {
      binding.subscriptionParentReferralLayout?.visibility = View.VISIBLE
      binding.subscriptionParentReferralTitle?.text =
        getString(R.string.referral_parent_settings_subscription_title)
      binding.subscriptionParentReferralSubtitle?.text = String.fromHtml(
        getString(
          R.string.referral_parent_settings_subscription_subtitle,
          subscription.promotionalCreditBalance?.formatMoney()
        )
      )
    }
  }

  /**
   * Any count below 1, including a negative one, picks the zero-day text and exactly 1 picks the
   * singular text; otherwise the number is passed as a string, e.g. 12 gives the many-days text
   * with "12".
   */
  fun showKarderSince(createdAt: String) {
    val daysFromSubscription = DateUtils.getDaysSince(createdAt)
    binding.karderSince?.text = String.fromHtml(
      if (daysFromSubscription < 1) {
        getString(R.string.karder_since_zero_day)
      } else if (daysFromSubscription == 1L) {
        getString(R.string.karder_since_one_day)
      } else {
        getString(R.string.karder_since_days, daysFromSubscription.toString())
      }
    )
  }

  /**
   * Fills the active card: title colour and mascot depend on whether the plan is basic, and the
   * billing line appears only when the next billing has both an amount and a date. The yearly
   * button is set up in a coroutine on lifecycleScope.
   */
  fun showActivePlan(subscription: Subscription) {
    with(subscription) {
      val plan = plan

      // Display the current plan.
      binding.subscriptionTitle.text = getString(R.string.subscription_plan_name, plan?.name)
      // The theme attribute is first resolved to a resource id, because ContextCompat.getColor
      // takes a colour resource rather than an attribute.
      binding.subscriptionTitle.setTextColor(ContextCompat.getColor(this@SubscriptionActivity, when {
        plan?.isBasicPlan == true -> R.attr.kColor_accentPink_1
        else -> R.attr.kColor_accentPurple_1
      }.resolveAttrResourceId(this@SubscriptionActivity)))

      // Display the plan mascot.
      binding.mascot1.setImageDrawable(
        ResourcesCompat.getDrawable(
          resources,
          when {
            plan?.isBasicPlan == true -> R.drawable.mascot_kard_basic_plan
            else -> R.drawable.gradient_yearly_mascot_banner
          },
          null
        )
      )

      // Show the active subscription card and hide the suspended layout.
      with(binding) {
        activeSubscription.setVisibility(View.VISIBLE)
        subscriptionSuspendedLayout.setVisibility(View.GONE)
      }

      val nextBilling = nextBilling
      if (nextBilling?.amount != null && nextBilling?.date != null) {
        binding.subscriptionNextBilling.setVisibility(View.VISIBLE)

        val amount = PriceFormatter.formatMoney(nextBilling?.amount ?: Money.default(), true)
        val date = DateUtils.formatLongDate(nextBilling?.date)

        // A trial shows the first-billing wording and any other status the next-billing wording;
        // both take the formatted amount and date as arguments.
        val text = String.fromHtml(
          getString(
            if (status == SubscriptionStatus.IN_TRIAL) {
              R.string.subscription_first_billing_on
            } else {
              R.string.subscription_next_billing_on
            },
            amount, date
          )
        )

        val colorId = R.attr.kColor_textPrimary.resolveAttrResourceId(this@SubscriptionActivity)

        // The amount and date strings are tinted inside the built message with the primary text
        // colour, using the same strings that were formatted into it.
        binding.subscriptionNextBilling.text = SpannableString(text).apply {
          applyColorSpan(ContextCompat.getColor(this@SubscriptionActivity, colorId), amount)
          applyColorSpan(ContextCompat.getColor(this@SubscriptionActivity, colorId), date)
        }
      } else {
        // INVISIBLE rather than GONE, so the line keeps its space in the layout when there is no
        // billing to show.
        binding.subscriptionNextBilling.setVisibility(View.INVISIBLE)
      }

      lifecycleScope.launch {
        // The button shows only when the subscription offers a yearly plan and the profile is
        // loaded; otherwise it is hidden and no text or click handler is set.
        val hasYearlyPlan = yearlyPlan != null && AccountViewModel.isMeLoaded(accountViewModel())

        binding.kbuttonYearly.visibility = if (hasYearlyPlan) View.VISIBLE else View.GONE

        if (!hasYearlyPlan) return@launch

        val price = yearlySavingsProvider.getYearlyPrice()

        binding.kbuttonYearly.text = UiText.ResourceText(
          R.string.yearly_plan_modale_button_yearly,
          listOf(UiText.ResourceText.TextArg.DynamicStringArg(PriceFormatter.formatMoney(price)))
        ).getSpanned(this@SubscriptionActivity)

        binding.kbuttonYearly.setSafeOnClickListener {
          // The entry-point source comes from the status of the subscription being drawn: IN_TRIAL
          // gives DURING_TRIAL, anything else gives POST_TRIAL.
          val intent = YearlyActivity.Launcher.createIntent(
            this@SubscriptionActivity,
            if (status == SubscriptionStatus.IN_TRIAL) AnalyticsEvent.TrialStatusEvent.EntryPointSource.DURING_TRIAL
            else AnalyticsEvent.TrialStatusEvent.EntryPointSource.POST_TRIAL
          )
          startActivity(intent)
        }
      }
    }
  }

  /**
   * Swaps the active card for the suspended layout and appends the cancellation date, tinted with
   * the primary text colour, after the fixed label; the resume button opens BankStatementRouter
   * with the injected AppConfig.
   */
  fun showSuspendedState(subscription: Subscription) {
    // Hide the active subscription card and show the suspended layout.
    with(binding) {
      activeSubscription?.setVisibility(View.GONE)
      subscriptionSuspendedLayout?.setVisibility(View.VISIBLE)
    }

    // Display the label.
    val colorId = R.attr.kColor_textPrimary.resolveAttrResourceId(this)
    val color = ContextCompat.getColor(this, colorId)
    binding.subscriptionSuspendedTitle?.text = SpannableStringBuilder()
      .append(getString(R.string.subscription_suspended_end_on))
      .color(color) {
        append(" " + DateUtils.formatLongDate(subscription.cancelledAt))
      }

    // Handle the resume button.
    binding.resumeSubscription.setSafeOnClickListener {
      BankStatementRouter.open(this, paymentConfig)
    }
  }

  /**
   * ACTIVE always draws the active plan, even when cancelledAt is set; IN_TRIAL draws the
   * suspended state only when cancelledAt is set and adds the trial notice; every other status
   * draws the suspended state and hides the notice.
   */
  fun showSubscriptionStatus(subscription: Subscription) {
    with(subscription) {
      when {
        // Active subscription.
        status == SubscriptionStatus.ACTIVE -> {
          showActivePlan(this)

          // Hide the trial notice.
          binding.warningUpdateLayout?.setVisibility(View.GONE)
        }
        // Trial.
        status == SubscriptionStatus.IN_TRIAL -> {
          // Display either the suspended state or the active plan.
          when {
            subscription.cancelledAt != null -> showSuspendedState(this)
            else -> showActivePlan(this)
          }

          // Tint the notice background.
          binding.warningUpdateLayout?.backgroundTintList = ColorStateList
            .valueOf(
              ContextCompat.getColor(
                this@SubscriptionActivity,
                R.attr.kColor_accentLime_2.resolveAttrResourceId(this@SubscriptionActivity)
              )
            )
          binding.warningUpdateLayout?.setVisibility(View.VISIBLE)

          // Display a gradient border.
          binding.warningBorder.visibility = View.VISIBLE

          // Display the title.
          binding.warningTitle?.setText(R.string.subscription_banner_free_trial_title)

          // Hide the title icon.
          binding.warningTitleIcon?.setVisibility(View.GONE)

          // The next billing date is preferred; a trial with no billing date falls back to the
          // cancellation date.
          val nextBillingDate = nextBilling?.date
            ?: cancelledAt

          // Display the detail, with the date as day and month or empty when it can't be read.
          val date = if (!nextBillingDate.isNullOrEmpty()) {
            try {
              // Day number and full month name in the device locale, e.g. "5 March" in English; a
              // null from parseDate makes the !! throw, and that or a parse error is caught and
              // yields an empty date.
              val format: DateFormat = SimpleDateFormat("d MMMM", Locale.getDefault())
              format.format(DateUtils.parseDate(nextBillingDate)!!)
            } catch (e: Exception) {
              ""
            }
          } else {
            ""
          }

          binding.warningDetail?.text = getString(R.string.subscription_banner_free_trial_detail, date)
          binding.warningDetail?.setTextColor(
            ContextCompat.getColor(
              this@SubscriptionActivity,
              R.attr.kColor_subscription_textPositive.resolveAttrResourceId(this@SubscriptionActivity)
            )
          )

          // Hide the CTA.
          binding.warningCTA?.setVisibility(View.GONE)

          // Display the trial notice.
          binding.warningUpdateLayout?.setVisibility(View.VISIBLE)
        }
        // Any other status.
        else -> {
          showSuspendedState(this)

          // Hide the trial notice.
          binding.warningUpdateLayout?.setVisibility(View.GONE)
        }
      }
    }
  }

  override fun onSwitchToggled(item: SettingsEntry.SwitchItem) = Unit
  /**
   * The manage row opens BankStatementRouter. The card row needs a cached profile whose user owns
   * the subscription, and otherwise does nothing; it starts through cardListLauncher so that
   * returning refreshes the profile.
   */
  override fun onItemClick(item: SettingsEntry.SettingsItem) {
    when (item.tag) {
      OptionType.subscription -> {
        BankStatementRouter.open(this, paymentConfig)
      }
      OptionType.cards -> {
        val me = accountViewModel().currentMe() ?: return
        if (!me.isSubscriptionOwner()) return

        val intent = ListCardActivity.IntentFactory.createIntent(
          this,
          type = ListCardViewModel.CardListType.CARD_SUBSCRIPTION
        )
        cardListLauncher.launch(intent)
      }
      else -> Unit
    }
  }

  fun refreshOptions() {
    val me = accountViewModel().currentMe()

    val subscription = me?.subscription
    // Suspended here means ACTIVE with a cancellation date, which showSubscriptionStatus still
    // draws as an active plan; a missing profile or subscription counts as not suspended.
    val isSuspended: Boolean = me != null && subscription != null &&
      subscription.status == SubscriptionStatus.ACTIVE && subscription.cancelledAt != null

    val subscriptionCard: TopUpCard? = if (me != null && subscription != null) {
      // The first top-up card flagged for subscription is used; a null card list or no flagged
      // card gives null.
      me.topupCards?.firstOrNull { it.usedForSubscription == true }
    } else {
      null
    }

    val payForKard = me != null && me.payForSubscriptionUsingKard

    // The title is chosen in order: paying with the account, then Apple Pay, then Google Pay, then
    // the card's display name, and the no-selection text when there is no card or no name.
    val subscriptionCardTitle = when {
      payForKard -> getString(R.string.teen_pays_for_kard_subcription_card_name)
      subscriptionCard?.applePay == true -> getString(R.string.topup_applepay_payment_method)
      subscriptionCard?.googlePay == true -> getString(R.string.topup_gpay_payment_method)
      else -> subscriptionCard
        ?.displayName() ?: getString(R.string.subscription_card_no_selection)
    }

    // The start icon follows the same order, then falls to a warning icon when no card is found,
    // to the scheme icons for VISA, MASTERCARD and CB, and to a default icon for any other scheme.
    val paymentMethodStart = when {
      payForKard -> R.drawable.wallet_on_another_card
      subscriptionCard?.applePay == true -> R.drawable.apple_pay
      subscriptionCard?.googlePay == true -> R.drawable.gpay_logo
      subscriptionCard == null -> R.drawable.ic_exclamation_circle
      subscriptionCard.scheme == Card.Scheme.VISA -> R.drawable.ic_visa_stroke
      subscriptionCard.scheme == Card.Scheme.MASTERCARD -> R.drawable.ic_mastercard_stroke
      subscriptionCard.scheme == Card.Scheme.CB -> R.drawable.ic_cb_stroke
      else -> R.drawable.ic_default_scheme
    }

    val primaryColorInt = R.attr.kColor_iconSecondary_1.resolveAttrResourceId(this)

    // A suspended row swaps the chevron for a warning icon and takes the negative tint; otherwise
    // it keeps the chevron with the tertiary tint.
    val paymentMethodEnd = when {
      !isSuspended -> R.drawable.ic_back_right
      else -> R.drawable.ic_exclamation_circle
    }

    val paymentMethodColor = when {
      isSuspended -> R.attr.kColor_iconNegative
      else -> R.attr.kColor_iconTertiary
    }.resolveAttrResourceId(this)

    val alviBexTitle = getString(R.string.subscription_card_list_title)
    // With no cancellation date a generic message is used; otherwise the count is the days until
    // cancellation, e.g. 3 picks the plural text with "3" and 0 picks the last-day text. The
    // message is shown only when the row is suspended.
    val alviBexSubtitle = when (val cancelledAt = me?.subscription?.cancelledAt) {
      null -> TextFactory.resourceTextNoArgs(R.string.subscription_card_error_message)
      else -> {
        val days = DateUtils.getDaysUntil(cancelledAt)
        UiText.PluralsText(
          singleResId = R.string.subscription_card_error_message_day,
          pluralResId = R.string.subscription_card_error_message_days,
          count = days.toInt(),
          args = listOf(UiText.ResourceText.TextArg.DynamicStringArg(days.toString())),
          zeroResId = R.string.subscription_card_error_message_last_day
        )
      }
    }

    optionsAdapter.items.clear()
    optionsAdapter.items += listOf(
      SettingsEntry.SettingsSection(alviBexTitle),
      SettingsEntry.SettingsItem(
        tag = OptionType.cards,
        title = subscriptionCardTitle,
        titleColorAttr = R.attr.kColor_textPrimary,
        icon = paymentMethodStart,
        clickable = true,
        endIcon = paymentMethodEnd,
        endIconTint = paymentMethodColor,
        errorMsg = alviBexSubtitle,
        hasErrorMsg = isSuspended,
      )
    )

    // Only a subscription owner gets the options header and the manage row; onItemClick repeats
    // the owner check for the card row.
    if (me != null && me.isSubscriptionOwner()) {
      val options = SettingsEntry.SettingsSection(getString(R.string.subscription_options))
      val manageSubscription = SettingsEntry.SettingsItem(
        tag = OptionType.subscription,
        titleColorAttr = R.attr.kColor_textPrimary,
        title = getString(R.string.subscription_manage_subscription),
        icon = R.drawable.ic_default_pen_2,
        iconColor = primaryColorInt,
        clickable = true,
      )

      optionsAdapter.items.addAll(listOf(options, manageSubscription))
    }

    // The list is cleared and rebuilt on each call, so its length can move between two items and
    // four; the whole list is notified.
    optionsAdapter.notifyDataSetChanged()
  }

  // Refresh the profile once the card list returns.
  val cardListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    // The result code and data are ignored; any return from the card list triggers a forced
    // profile refresh.
    lifecycleScope.launch {
      accountViewModel().refreshMe(true)
    }
  }

  object SubscriptionLauncher {

    /**
     * Builds a plain explicit intent with no extras; the screen reads everything it needs from the
     * account view model.
     */
    fun createIntent(context: Context) = Intent(context, SubscriptionActivity::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Inflation has to come first, because every show and refresh method below writes to binding.
    binding = ActivitySubscriptionBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // RESULT_OK is set up front, so the caller receives it however the screen is closed.
    setResult(Activity.RESULT_OK)

    // Show the cached profile.
    val meData = accountViewModel().currentMe()
    // Draws whatever profile is already cached, so the screen has content before the observer
    // first fires; a null profile leaves the layout's default state.
    meData?.let {
      it.createdAt?.let { karderSince -> showKarderSince(karderSince) }
      it.subscription?.let { subscription: Subscription ->
        showSubscriptionStatus(subscription)
        showPromotionalBanner(subscription)
      }
    }

    binding.headerView.setOnBackClickListener { finish() }

    // The adapter is attached before refreshOptions notifies it, so the first rebuild reaches the
    // list.
    binding.optionsList.adapter = optionsAdapter
    refreshOptions()

    // Observe profile updates.
    accountViewModel().meLiveData().observeChanges(this) { meResult ->
      val karderSince = meResult?.createdAt
      if (karderSince != null) showKarderSince(karderSince)

      // An update without a subscription leaves the cards, banner and options as last drawn; only
      // the days-since text can still change.
      val subscription = meResult?.subscription
      if (subscription != null) {
        showSubscriptionStatus(subscription)
        showPromotionalBanner(subscription)

        refreshOptions()
      }
    }

    // Fade the animation in, keep it for two seconds, then fade it out and hide it.
    binding.heart.setOnClickListener {
      val lottieAnimation = binding.lottieAnimation
      lottieAnimation.visibility = View.VISIBLE
      lottieAnimation.playAnimation()
      // The first stage fades to full opacity with no delay; when it ends, a second stage waits
      // two seconds and then fades out over 300 ms.
      lottieAnimation.animate()?.setStartDelay(0L)?.alpha(1f)?.setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          lottieAnimation.alpha = 1f
          lottieAnimation.animate()
            ?.setStartDelay(2000L)
            ?.alpha(0f)
            ?.setDuration(300L)
            ?.setListener(object : AnimatorListenerAdapter() {
              override fun onAnimationEnd(animation: Animator) {
                val view: View = lottieAnimation
                view.visibility = View.GONE
                // Alpha is left at 0 after hiding, so the next tap fades in again from fully
                // transparent.
                view.alpha = 0f
              }
            })
        }
      })
    }
  }
}
