/*
 * Binds banner items in a RecyclerView, with one view holder subclass for each kind of banner.
 * Every subclass except EvneToHolder inflates the shared item_banner layout, binds it through
 * CardBannerBinding, and then fills the title, subtitle, image and background from the BannerItem.
 * Some of them also set up the close button or the animated border. EvneToHolder instead wraps an
 * existing BannerHolder and branches on banner.type. Taps are forwarded to the optional
 * BannerListener as onBannerClicked or onBannerDismissed with the bound item, and when the
 * listener is null they do nothing.
 */
package app.banner

import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerBinding2
import app.binding.CardBannerBinding
import app.cards.ChildNameFormatter
import app.banner.BannerAdapter.BannerItem
import app.banner.BannerAdapter.BannerListener
import app.ui.text3.dpToPx
import app.extensions.fromHtml
import app.ui.text.UiText
import app.ui.text3.pxToDp
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.setOnSafeClickListener
import app.util.DateUtils
import eu.ralnovik.android.R

/**
 * Base for all banner holders. It keeps the listener that the subclasses' click handlers share,
 * and it requires each subclass to render a BannerItem in bind. A null listener is allowed, and
 * taps are then ignored.
 */
abstract class BannerViewHolder(view: View, val listener: BannerListener?) : RecyclerView.ViewHolder(view) {

    /**
     * May be called many times on the same views as the holder is reused for other items. Any view
     * property that differs between items must therefore be set on every call, or the previous
     * item's state stays visible.
     */
    abstract fun bind(banner: BannerItem)

    class GooglePayHolder(parent: ViewGroup, listener: BannerListener?) : BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false), listener) {

        // Bound once when the holder is built, so each bind only updates existing views and never
        // inflates new ones.
        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) = with(binding) {
            title.text = UiText.ResourceText(R.string.banner_google_pay_enable_title).getSpanned(itemView.context)
            subtitle.text = UiText.ResourceText(R.string.banner_google_pay_enable_subtitle).getSpanned(itemView.context)

            root.setBackgroundResource(R.drawable.bg_banner_google_pay)
            image.setImageResource(R.drawable.ic_banner_google_pay)

            // This holder always shows the close button, and that button reports onBannerDismissed
            // instead of a click.
            btnClose.visibility = View.VISIBLE
            btnClose.setOnSafeClickListener { listener?.onBannerDismissed(banner) }
            root.setOnSafeClickListener { listener?.onBannerClicked(banner) }
        }
    }

    class NotificationPermissionHolder(parent: ViewGroup, listener: BannerListener?) : BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false), listener) {

        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) = with(binding) {
            title.text = UiText.ResourceText(R.string.banner_enable_notitifcation_parent_title).getSpanned(itemView.context)
            subtitle.text = UiText.ResourceText(R.string.banner_enable_notitifcation_parent_subtitle).getSpanned(itemView.context)

            root.setBackgroundResource(R.drawable.bg_banner_notification)
            image.setImageResource(R.drawable.ic_banner_notification)

            // Only a tap on the whole banner is wired. This bind leaves the close button and the
            // animated border as the layout defines them.
            root.setOnSafeClickListener { listener?.onBannerClicked(banner) }
        }
    }

    class FreeToPayingHolder(parent: ViewGroup, listener: BannerListener?) : BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false), listener) {

        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) = with(binding) {
            // Parent and teen get different title strings, and both use banner.legacyDeadline as
            // the format argument. A null isParent counts as teen, because only true selects the
            // parent string.
            title.text = itemView.context.getString(
                if (banner.isParent == true) R.string.free_2_paying_banner_parent_title
                else R.string.free_2_paying_banner_teen_title,
                banner.legacyDeadline
            )

            subtitle.text = itemView.context.getString(
                if (banner.isParent == true) R.string.free_2_paying_banner_parent_subtitle
                else R.string.free_2_paying_banner_teen_subtitle
            )

            root.setBackgroundResource(R.drawable.background_free_2_paying_banner)
            image.setImageResource(R.drawable.ic_banner_diamond)

            // The animated border is switched on and given a single color. The color comes from
            // the kColor_accentPink_1 theme attribute, resolved first to a color resource id and
            // then to a color value.
            animatedGradientBorder.visibility = View.VISIBLE
            animatedGradientBorder.setColorList(
                listOf(
                    ContextCompat.getColor(
                        itemView.context,
                        resolveAttrResourceId(R.attr.kColor_accentPink_1, itemView.context)
                    )
                )
            )

            root.setOnSafeClickListener { listener?.onBannerClicked(banner) }

            // Visibility is set in both branches so a reused holder does not keep the previous
            // item's state. canClose decides whether this banner can be dismissed.
            btnClose.visibility = if (banner.canClose) View.VISIBLE else View.GONE
            btnClose.setOnSafeClickListener { listener?.onBannerDismissed(banner) }
        }
    }

    class UserChurningHolder(parent: ViewGroup, listener: BannerListener?) : BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false), listener) {

        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) {
            val res = itemView.resources
            // Days left before the subscription's cancelledAt. It falls back to 0 when there is no
            // subscription or no cancelledAt, and 0 leads to the last-day text.
            val daysUntil = banner.subscription?.cancelledAt?.let { DateUtils.getDaysUntil(it) } ?: 0L

            binding.run {
                title.text = String.fromHtml(res.getString(R.string.user_churning_banner_teen_title))
                subtitle.text = String.fromHtml(
                    when {
                        // Example: 5 days gives the days string formatted with 5, and exactly 1
                        // gives the same resource formatted with 1. A count of 0 or less gives the
                        // last-day string.
                        daysUntil > 1 -> res.getString(R.string.user_churning_banner_detail_teen_days, daysUntil)
                        daysUntil == 1L -> res.getString(R.string.user_churning_banner_detail_teen_days, daysUntil)
                        else -> res.getString(R.string.user_churning_banner_detail_teen_last_day)
                    }
                )

                image.setImageResource(R.drawable.shopping_car)

                root.setBackgroundResource(R.drawable.background_banner_issue)

                // The whole item view reports the click with the bound banner.
                itemView.setOnClickListener { listener?.onBannerClicked(banner) }
            }
        }
    }

    class UserNotPayingHolder(parent: ViewGroup, listener: BannerListener?) : BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false), listener) {

        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) {
            val res: Resources = itemView.resources
            val subscription = banner.subscription

            // Same fallback to 0 as above. The null check on cancelledAt runs first below, so the
            // fallback never reaches the last-day branch; only a real date yielding 0 or less
            // does.
            val daysUntil = banner.subscription?.cancelledAt?.let { DateUtils.getDaysUntil(it) } ?: 0L

            binding.run {
                title.text = String.fromHtml(res.getString(R.string.user_not_paying_payment_issue))
                subtitle.text = String.fromHtml(
                    when {
                        subscription?.cancelledAt == null -> res.getString(R.string.user_not_paying_unknow_day_remaining)
                        // Example: a cancelledAt 3 days away gives days_remaining formatted with
                        // 3, and 1 gives one_day_remaining. A count of 0 or less gives the parent
                        // or teen last-day text, with a null isParent taken as teen.
                        daysUntil > 1 -> res.getString(R.string.user_not_paying_days_remaining, daysUntil)
                        daysUntil == 1L -> res.getString(R.string.user_not_paying_one_day_remaining)
                        else -> if (banner.isParent == true) res.getString(R.string.user_not_paying_last_day_remaining_parent) else res.getString(R.string.user_not_paying_last_day_remaining_teen)
                    }
                )
                // The alpha is set on every bind of this holder, so the subtitle stays dimmed for
                // every item it shows.
                subtitle.alpha = 0.6f
                image.setImageResource(R.drawable.ic_credit_card_error_warning_fill)

                root.setBackgroundResource(R.drawable.bg_banner_not_paying)

                itemView.setOnClickListener { listener?.onBannerClicked(banner) }
            }
        }
    }

    class OrderCardHolder(parent: ViewGroup, listener: BannerListener?) : BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false), listener) {
        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) = with(binding) {
            // Only isParent == true picks the parent strings. Both false and null get the teen
            // strings.
            title.text = if (banner.isParent == true) {
                UiText.ResourceText(R.string.banner_order_card_parent_title)
                    .getSpanned(itemView.context)
            } else {
                UiText.ResourceText(R.string.banner_order_card_teen_title)
                    .getSpanned(itemView.context)
            }
            subtitle.text = (if (banner.isParent == true) {
                // The parent subtitle names the child through ChildNameFormatter when childName is
                // present, and otherwise uses the generic parent subtitle. Whichever UiText is
                // chosen is resolved once with getSpanned.
                val childName = banner.childName
                if (childName != null) {
                    UiText.ResourceText(
                        R.string.banner_order_card_parent_subtitle_child,
                        ChildNameFormatter.format(childName)
                    )
                } else {
                    UiText.ResourceText(R.string.banner_order_card_parent_subtitle)
                }
            } else {
                UiText.ResourceText(R.string.banner_order_card_teen_subtitle)
            }).getSpanned(itemView.context)

            // Only an explicit false shows the border. A null isParent hides it while still
            // getting the teen texts and teen background.
            animatedGradientBorder.visibility =
                if (banner.isParent == false) View.VISIBLE else View.GONE

            val bgDrawable = if (banner.isParent == true) {
                R.drawable.bg_banner_order_card_parent
            } else {
                R.drawable.bg_banner_order_card_teen
            }

            root.setBackgroundResource(bgDrawable)
            image.setImageResource(R.drawable.ic_banner_order_card)

            root.setOnSafeClickListener { listener?.onBannerClicked(banner) }
        }
    }

    class KycOngoingHolder(parent: ViewGroup, listener: BannerListener?) : BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false), listener) {
        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) = with(binding) {
            // The parent or teen resource is chosen first and then wrapped in UiText, with a null
            // isParent taken as teen.
            title.text = UiText.ResourceText(
                if (banner.isParent == true) {
                    R.string.banner_kyc_ongoing_parent_title
                } else {
                    R.string.banner_kyc_ongoing_teen_title
                }
            ).getSpanned(itemView.context)
            subtitle.text = UiText.ResourceText(
                if (banner.isParent == true) {
                    R.string.banner_kyc_ongoing_parent_subtitle
                } else {
                    R.string.banner_kyc_ongoing_teen_subtitle
                }
            ).getSpanned(itemView.context)

            // Background and icon are the same for parents and teens; only the texts differ.
            root.setBackgroundResource(R.drawable.bg_banner_kyc_ongoing)
            image.setImageResource(R.drawable.ic_banner_kyc_ongoing)

            root.setOnSafeClickListener { listener?.onBannerClicked(banner) }
        }
    }

    class KycPerformHolder(parent: ViewGroup, listener: BannerListener?) : BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false), listener) {
        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) = with(binding) {
            title.text = UiText.ResourceText(
                if (banner.isParent == true) {
                    R.string.banner_kyc_perform_parent_title
                } else {
                    R.string.banner_kyc_perform_teen_title
                }
            ).getSpanned(itemView.context)
            subtitle.text = UiText.ResourceText(
                if (banner.isParent == true) {
                    R.string.banner_kyc_perform_parent_subtitle
                } else {
                    R.string.banner_kyc_perform_teen_subtitle
                }
            ).getSpanned(itemView.context)

            // As in KycOngoingHolder, only the texts depend on isParent, and the background and
            // icon are fixed.
            root.setBackgroundResource(R.drawable.bg_banner_kyc_perform)
            image.setImageResource(R.drawable.ic_banner_kyc_perform)

            root.setOnSafeClickListener { listener?.onBannerClicked(banner) }
        }
    }

    class ActivateVirtualCardTeenHolder(parent: ViewGroup, listener: BannerListener?) :
        BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false), listener) {
        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) = with(binding) {
            // The texts are fixed teen strings whatever isParent holds.
            title.text =
                itemView.context.getString(R.string.banner_activate_virtual_card_teen_title)
            subtitle.text =
                itemView.context.getString(R.string.banner_activate_virtual_card_teen_subtitle)

            image.setImageResource(R.drawable.ic_banner_virtual_card)

            // Uses the same teen order card background drawable as OrderCardHolder.
            root.setBackgroundResource(R.drawable.bg_banner_order_card_teen)

            root.setOnSafeClickListener {
                listener?.onBannerClicked(banner)
            }
        }
    }

    class VirtualCardActivatedHolder(parent: ViewGroup, listener: BannerListener?) :
        BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false), listener) {
        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) = with(binding) {
            // The title is the parent string regardless of banner.isParent.
            title.text =
                itemView.context.getString(R.string.banner_virtual_card_activated_parent_title)
            // banner.childName, or an empty string when missing, is the format argument for the subtitle.
            subtitle.text = itemView.context.getString(
                R.string.banner_virtual_card_activated_parent_subtitle,
                banner.childName.orEmpty()
            )

            image.setImageResource(R.drawable.ic_banner_virtual_card)

            root.setBackgroundResource(R.drawable.background_banner_gradient_primary)

            root.setOnSafeClickListener {
                listener?.onBannerClicked(banner)
            }
        }
    }

    class TellaRexHolder(parent: ViewGroup, listener: BannerListener?) :
        BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false), listener) {

        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) = with(binding) {
            val res = root.resources

            // Falls back to the literal "10€" when the item has no reward amount. isOpenApp then
            // picks which title resource the amount is formatted into.
            val rewardAmount: String = banner.rewardAmount ?: "10€"
            title.text = res.getString(
                if (banner.isOpenApp) R.string.child_reward_requirement_banner_title_2
                else R.string.child_reward_requirement_banner_title,
                rewardAmount
            )

            // Counts 1 to 3 each have their own subtitle. A null count or any other count leaves
            // the subtitle empty.
            subtitle.text = when (banner.rewardRequirementCount) {
                1 -> res.getString(R.string.child_reward_requirement_banner_subtitle_1)
                2 -> res.getString(R.string.child_reward_requirement_banner_subtitle_2)
                3 -> res.getString(R.string.child_reward_requirement_banner_subtitle_3)
                else -> ""
            }

            root.setBackgroundResource(R.drawable.bg_banner_child_reward)
            // A null count is treated as 0. Example: count 3 gives subtitle_3 with ic_new_reward,
            // count 4 gives an empty subtitle with ic_new_reward, and count 2 gives subtitle_2
            // with ic_reward.
            image.setImageResource(
                if ((banner.rewardRequirementCount ?: 0) > 2) {
                    R.drawable.ic_new_reward
                } else {
                    R.drawable.ic_reward
                }
            )

            root.setOnSafeClickListener {
                listener?.onBannerClicked(banner)
            }
        }
    }

    class RoundupSavingsHolder(parent: ViewGroup, listener: BannerListener?) :
        BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false), listener) {

        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) = with(binding) {
            title.text = itemView.context.getString(R.string.roundup_savings_banner_title)
            subtitle.text = itemView.context.getString(R.string.roundup_savings_banner_subtitle)
            // Root is a card, so its background is a flat color resolved from the
            // kColor_backgroundDark_1 theme attribute rather than a drawable resource.
            root.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    resolveAttrResourceId(R.attr.kColor_backgroundDark_1, itemView.context)
                )
            )
            image.setImageResource(R.drawable.ic_banner_roundup_savings)

            root.setOnSafeClickListener { listener?.onBannerClicked(banner) }

            // Visibility follows canClose and is set in both branches, so a reused holder never
            // keeps the previous item's close button.
            btnClose.visibility = if (banner.canClose) View.VISIBLE else View.GONE
            btnClose.setOnSafeClickListener { listener?.onBannerDismissed(banner) }
        }
    }

    class LorviNiaHolder(parent: ViewGroup, listener: BannerListener?) : BannerViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false),
        listener
    ) {
        val binding = CardBannerBinding.bind(itemView)

        override fun bind(banner: BannerItem) {
            // A null value, or one without the substring "birthday", gives the standard subtitle
            // and icon. The match is case-sensitive.
            val isBirthday = banner.value?.contains("birthday") == true

            binding.run {
                title.text = itemView.context.getString(R.string.kard_link_banner_title)
                subtitle.text = itemView.context.getString(
                    if (isBirthday) R.string.kard_link_banner_birthday_subtitle
                    else R.string.kard_link_banner_subtitle
                )
                root.setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        resolveAttrResourceId(R.attr.kColor_backgroundDark_1, itemView.context)
                    )
                )
                image.setImageResource(
                    if (isBirthday) R.drawable.ic_banner_kard_link_birthday
                    else R.drawable.ic_banner_kard_link
                )
                root.setOnSafeClickListener { listener?.onBannerClicked(banner) }

                btnClose.visibility = if (banner.canClose) View.VISIBLE else View.GONE
                btnClose.setOnSafeClickListener { listener?.onBannerDismissed(banner) }
            }
        }
    }

    /**
     * Unlike the other holders, this one reuses a BannerHolder's view, inflater and binding
     * instead of inflating item_banner. It reads its close button through a second binding over
     * the same view.
     */
    class EvneToHolder(val bannerView: BannerHolder, listener: BannerListener?) : BannerViewHolder(bannerView.view, listener) {
        override fun bind(banner: BannerItem) {
            val res: Resources = bannerView.inflater.context.resources

            // A second binding over the same root view. Only its bannerClose is used, at the end
            // of bind.
            val paymentProviderBinding = BannerBinding2.bind(bannerView.view)

            // pro and isFreeToPaying hold the same result of BannerHolder.isUpgradeToPaying for
            // this type. pro picks the elevation and isFreeToPaying drives the other choices.
            val pro = BannerHolder.isUpgradeToPaying(banner.type)

            val isFreeToPaying = BannerHolder.isUpgradeToPaying(banner.type)

            bannerView.binding.run {

                // isInvisible keeps the gradient's layout space when hidden, while bannerIcon
                // below uses isGone and gives up its space. For an upgrade type the gradient and
                // right arrow show and the icon is removed.
                gradient.isInvisible = !isFreeToPaying

                // Set the right arrow
                bannerRightIcon.isVisible = isFreeToPaying
                // Setup the banner icon
                bannerIcon.isGone = isFreeToPaying

                // Upgrade banners get no elevation and the others get 8dp in pixels. The result is
                // used as a Float elevation, not as a padding.
                val mediumPad =
                    when (pro) {
                        true -> 0f
                        false -> dpToPx(8).toFloat()
                    }

                card.cardElevation = mediumPad

                // The cast requires the card to sit in a ConstraintLayout. Params of any other
                // parent type would throw ClassCastException here.
                val cardParams = card.layoutParams as ConstraintLayout.LayoutParams

                val margin =
                    when {
                        // Example: an upgrade type gets dpToPx(2) pixels on every side, and other
                        // types get all four margins reset to 0, so a reused holder never keeps
                        // the inset.
                        isFreeToPaying -> dpToPx(2)
                        else -> 0
                    }
                cardParams.setMargins(margin, margin, margin, margin)

                // Assigning the params back makes the card apply the changed margins on its next
                // layout pass.
                card.layoutParams = cardParams

                root.setBackgroundResource(R.drawable.background_round_16_deep_blue)

                // White is the default label color. The lock and validation branches below replace
                // it with the kColor_textNegative theme color.
                val textColor = ContextCompat.getColor(root.context, R.color.white)

                bannerLabel.setTextColor(textColor)

                // tintColor is a color resource id resolved from the theme attribute, not a color
                // value. Each use turns it into a color with ContextCompat.getColor.
                val tintColor = resolveAttrResourceId(R.attr.kColor_textNegative, root.context)

                when (banner.type) {
                    BannerType.LOCK_UNPAID -> {
                        bannerLabel.text = res.getString(R.string.locked_transaction_banner_teen_title)
                        bannerMessage.text = res.getString(R.string.locked_transaction_banner_teen_subtitle)
                        bannerRightIcon.setImageResource(R.drawable.ic_arrow_right_24dp_white)
                        bannerLabel.setTextColor(ContextCompat.getColor(root.context, tintColor))
                        bannerIcon.isGone = true
                        gradient.setBackgroundResource(R.drawable.gradient_locked_transaction)
                        (gradient.background as AnimationDrawable).run {
                            setEnterFadeDuration(200)
                            setExitFadeDuration(800)
                            start()

                        }
                    }

                    BannerType.LOCK_BLOCKED_ACCOUNT -> {
                        // Shows the arrow even for types that are not upgrades, overriding the
                        // visibility set above.
                        bannerRightIcon.isVisible = true
                        bannerRightIcon.setImageResource(R.drawable.ic_arrow_right_24dp_white)
                        bannerLabel.text = res.getString(R.string.locked_transaction_banner_teen_title)
                        bannerMessage.text = res.getString(R.string.general_account_blocked_info)


                        bannerIcon.setImageResource(R.drawable.ic_unpaid_kard)
                        bannerIcon.isGone = true
                    }

                    // Gets the same texts, arrow, label color and animated gradient as
                    // LOCK_UNPAID.
                    BannerType.KYC_VALIDATION -> {
                        bannerLabel.text = res.getString(R.string.locked_transaction_banner_teen_title)
                        bannerMessage.text = res.getString(R.string.locked_transaction_banner_teen_subtitle)
                        bannerRightIcon.setImageResource(R.drawable.ic_arrow_right_24dp_white)
                        bannerLabel.setTextColor(ContextCompat.getColor(root.context, tintColor))
                        bannerIcon.isGone = true
                        gradient.setBackgroundResource(R.drawable.gradient_locked_transaction)
                        (gradient.background as AnimationDrawable).run {
                            setEnterFadeDuration(200)
                            setExitFadeDuration(800)
                            start()

                        }
                    }
                    // Also set up exactly like LOCK_UNPAID.
                    BannerType.PHONE_NUMBER_VALIDATED -> {
                        bannerLabel.text = res.getString(R.string.locked_transaction_banner_teen_title)
                        bannerMessage.text = res.getString(R.string.locked_transaction_banner_teen_subtitle)
                        bannerRightIcon.setImageResource(R.drawable.ic_arrow_right_24dp_white)
                        bannerLabel.setTextColor(ContextCompat.getColor(root.context, tintColor))
                        bannerIcon.isGone = true
                        gradient.setBackgroundResource(R.drawable.gradient_locked_transaction)
                        (gradient.background as AnimationDrawable).run {
                            setEnterFadeDuration(200)
                            setExitFadeDuration(800)
                            start()

                        }
                    }

                    // The parent home's way to the child selector, for the child it names.
                    BannerType.TOPUP_INTRO -> {
                        bannerLabel.text = res.getString(R.string.topup_intro_title, banner.childName.orEmpty())
                        bannerMessage.text = res.getString(R.string.topup_intro_subtitle, banner.childName.orEmpty())
                    }

                    else -> Unit
                }
                // For types not matched above, label and message keep whatever text the layout or
                // a previous bind left. The whole banner view reports taps with this item.
                bannerView.view.setOnClickListener { listener?.onBannerClicked(banner) }
            }

            // The close control comes from the second binding and reports onBannerDismissed. It is
            // wired for every banner type.
            paymentProviderBinding.bannerClose.setOnClickListener { listener?.onBannerDismissed(banner) }
        }
    }
}
