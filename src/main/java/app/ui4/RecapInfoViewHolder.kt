/*
 * Renders one InfoItem row of the recap list: a title from the flow type, a value line, highlight
 * colours, an arrow, an optional icon and a click callback. bind5 first writes the default value
 * text, then a run of flow-type checks may overwrite it in turn, so later checks win. Styling is
 * reset in both branches because RecyclerView reuses the same holder for other items. Clicks on
 * enabled rows go to the RecapItemListener passed in with the holder.
 */
package app.ui4

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.binding.ImagePairBinding
import app.ui.text3.resolveAttrResourceId
import app.onboarding2.title
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Address
import java.util.Locale

class RecapInfoViewHolder(
    parent: ViewGroup,
    private val listener: RecapAdapter.RecapItemListener
) : BaseInfoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_infos_recap, parent, false)) {

    companion object {
        /**
         * Zero stands for no icon; Android resource ids are never 0, so bind5 uses it to hide the
         * icon view.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun bind5(item: RecapAdapter.RecapItem) {
        val bind = ImagePairBinding.bind(itemView)

        // Precondition: only an InfoItem may reach this holder. Any other RecapItem makes this
        // cast throw ClassCastException. After the cast, item is smart-cast for the rest of the
        // method.
        item as RecapAdapter.InfoItem

        // Texts
        val flowType = item.type
        bind.itemTitle.text = flowType.title().uppercase(Locale.getDefault())

        val value = item.value
        // A null value falls back to the to-complete prompt. An empty string is shown as it is
        // here, but some checks below replace empty values.
        bind.itemValue.text = value ?: itemView.resources.getString(R.string.common_to_complete)
        if (item.isHighlighted) {
            // Theme attributes are resolved to colour resources first, so the purple shades follow
            // the current theme.
            bind.root.background = ColorDrawable(
                ContextCompat.getColor(itemView.context,
                    resolveAttrResourceId(R.attr.kColor_accentPurple_2, itemView.context)))
            bind.itemValue.setTextColor(
                ContextCompat.getColor(itemView.context,
                    resolveAttrResourceId(R.attr.kColor_textPurple_2, itemView.context)))
            bind.arrow.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(itemView.context,
                    resolveAttrResourceId(R.attr.kColor_iconPurple_2, itemView.context)))
            bind.arrow.background = ResourcesCompat.getDrawable(itemView.resources, R.drawable.bg_round_8, null)
            bind.arrow.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(itemView.resources, R.color.purpleish_blue_08, null))
        } else {
            // Every property set in the highlighted branch is reset here, so a recycled row does
            // not keep purple styling from an earlier item.
            bind.root.background =
                ColorDrawable(ResourcesCompat.getColor(itemView.resources, R.color.transparent, null))
            bind.itemValue.setTextColor(
                ContextCompat.getColor(itemView.context,
                    resolveAttrResourceId(R.attr.kColor_textPrimary, itemView.context)))
            bind.arrow.imageTintList = null
            bind.arrow.background = null
            bind.arrow.backgroundTintList = null
        }

        // Arrow
        if (item.isEnabled) bind.arrow.visibility = View.VISIBLE else bind.arrow.visibility =
            View.GONE

        // When empty, referral code rows say that no code was given instead of showing the
        // to-complete prompt.
        if (flowType == app.di2.FlowType.CHILD_REFERRAL_CODE && value.isNullOrEmpty()) {
            bind.itemValue.text = itemView.context.getString(
                R.string.onboarding_checkForm_noReferralCode)
        }
        if (flowType == app.di2.FlowType.PARENT_CHILD_REFERRAL_CODE && value.isNullOrEmpty()) {
            bind.itemValue.text = itemView.context.getString(
                R.string.onboarding_checkForm_noReferralCode_parent)
        }

        // Address values hold JSON. If parsing yields null, the row shows an empty line rather
        // than the raw JSON. Parent shipping uses the settings wording, while the care-of order
        // flows use the delivery wording.
        if ((flowType == app.di2.FlowType.PARENT_SHIPPING_ADDRESS || flowType == app.di2.FlowType.ORDER_CARD_PARENT_SHIPPING_ADDRESS_CARE_OF || flowType == app.di2.FlowType.ORDER_CARD_TEEN_SHIPPING_ADDRESS_CARE_OF) && !value.isNullOrEmpty()) {
            val description = if (flowType == app.di2.FlowType.PARENT_SHIPPING_ADDRESS) {
                Address.fromJson(value)?.settingsDescription() ?: ""
            } else {
                Address.fromJson(value)?.deliveryDescription() ?: ""
            }
            bind.itemValue.text = description
        }

        if (flowType == app.di2.FlowType.PARENT_PINCODE
            || flowType == app.di2.FlowType.CHILD_PINCODE
            || flowType == app.di2.FlowType.ORDER_CARD_TEEN_PIN_CODE
            || flowType == app.di2.FlowType.ORDER_CARD_PARENT_PIN_CODE
        ) {
            // Pin codes are always masked, even when no value was entered, so these rows never
            // show the to-complete prompt.
            bind.itemValue.text = "****"
        }

        if ((flowType == app.di2.FlowType.CHILD_CARD_CUSTO_TEXT || flowType == app.di2.FlowType.PARENT_CARD_CUSTO_TEXT || flowType == app.di2.FlowType.ORDER_CARD_TEEN_CUSTO_TEXT || flowType == app.di2.FlowType.ORDER_CARD_PARENT_CUSTO_TEXT) && value.isNullOrEmpty()) {
            bind.itemValue.text = itemView.context.getString(
                R.string.onboarding_checkFormCard_noCustomization)
        }

        if ((flowType == app.di2.FlowType.PARENT_BIRTHDAY
                || flowType == app.di2.FlowType.CHILD_BIRTHDAY
                || flowType == app.di2.FlowType.PARENT2_BIRTHDAY
                ) && !value.isNullOrEmpty()
        ) {
            // If formatting returns an empty string, the raw stored value set earlier stays
            // visible.
            val date = DateUtils.formatDate(itemView.context, value)
            if (date.isNotEmpty()) {
                bind.itemValue.text = date
            }
        }

        // Handle click (if enabled)
        itemView.isClickable = item.isEnabled
        // The lambda captures this item, so the callback receives the row's own data.
        if (item.isEnabled) itemView.setOnClickListener { listener.onRecapItemClick(item) }

        // Icons, chosen by the flow type's position in its enum
        val iconId = when (flowType.ordinal) {
            // Matching on ordinals ties icons to the order of the FlowType constants. Inserting or
            // moving a constant shifts which rows get which icon.
            6, 7, 119, 120 -> R.drawable.emoji_flow_name
            8, 51, 121 -> R.drawable.emoji_flow_card
            9, 66 -> R.drawable.emoji_error_help
            10, 127, 140 -> R.drawable.emoji_address_info
            14, 122 -> R.drawable.emoji_flow_email
            30, 60, 132, 145 -> R.drawable.emoji_flow_address
            49, 50, 114 -> R.drawable.emoji_flow_identity
            52 -> R.drawable.emoji_flow_phone
            59 -> R.drawable.emoji_flow_birthdate
            102, 103 -> R.drawable.emoji_virtual_card
            115 -> R.drawable.emoji_money_transfer
            116 -> R.drawable.emoji_flow_plan
            117 -> R.drawable.emoji_profile_validation
            // Card rows pick a drawable by color: PINK and SILVER have their own, and any other
            // value, null included, gets black.
            25, 26, 53, 54, 129, 130, 142, 143 -> if (item.color == "PINK") R.drawable.emoji_card_pink
            else if (item.color == "SILVER") R.drawable.emoji_card_silver
            else R.drawable.emoji_card_black
            else -> DEFAULT_VALUE
        }
        // The image is set only when an icon was found; otherwise the view is hidden, so any older
        // image stays unseen.
        if (iconId != DEFAULT_VALUE) bind.itemIcon.setImageResource(iconId)
        bind.itemIcon.visibility = if (iconId != DEFAULT_VALUE) View.VISIBLE else View.GONE

        // promo code
        if (flowType == app.di2.FlowType.CHILD_REFERRAL_CODE || flowType == app.di2.FlowType.PARENT_CHILD_REFERRAL_CODE) {
            // Activated tracks whether a code was entered: a referral row with value "ABC" is
            // activated, and one with null or "" is not.
            itemView.setBackgroundResource(R.drawable.background_promo_code)
            itemView.isActivated = !value.isNullOrEmpty()
        }
    }

}
