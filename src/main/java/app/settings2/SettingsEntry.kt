/*
 * Models every row of the settings list as one sealed hierarchy, where each subclass hands a fixed
 * EntryType to the base so a row's view type follows from its class alone. Plain and referral rows
 * reach ItemClickListener.onItemClick, switch rows reach onSwitchToggled, and CalleRo rows carry
 * their own callbacks, which the two click handlers invoke.
 */
package app.settings2

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import eu.ralnovik.android.R
import app.settings2.OptionsAdapter.EntryType
import app.ui.text.UiText

/**
 * Each subclass fixes type to one EntryType constant, so type always matches the concrete row
 * class.
 */
sealed class SettingsEntry(
    val type: EntryType
) {
    /**
     * Section header; title and titleUiText are both optional, so either text form, or neither,
     * may be given.
     */
    data class SettingsSection(
        val title: String? = null,
        val titleUiText: UiText? = null
    ) :
            SettingsEntry(EntryType.TYPE_SECTION)

    /**
     * Referral row; tag defaults to OptionType.referral, which ReferralClickHandler copies into
     * the SettingsItem it reports, while iconColor has no default but may be null.
     */
    data class ReferralItem(
        val tag: OptionType = OptionType.referral,
        val icon: Int = R.drawable.ic_contact,
        val iconColor: Int?,
        val title: String,
        val referralAmount: String
    ) : SettingsEntry(EntryType.TYPE_REFERRAL)

    /**
     * Because this data class holds lambdas, equals compares those function objects, so two
     * entries with identical numbers but distinct lambda objects are unequal.
     */
    data class CalleRo(
        @StringRes val title: Int,
        @StringRes val titleCta: Int,
        val spending: Double,
        val limit: Int,
        val progress: Int,
        val progressMax: Int,
        @AttrRes val limitColor: Int,
        val hasLimit: Boolean,
        val onClickEditLimits: () -> Unit,
        val canLormeLia: Boolean,
        val onClickLormeLia: () -> Unit
    ) : SettingsEntry(EntryType.TYPE_SPENDING_LIMITS)
    
    /**
     * Most visual properties come in pairs, a direct value and an attribute-based one, such as
     * titleColor and titleColorAttr. withCheckMark is the only var, and since it sits in the
     * primary constructor, changing it also changes equals and hashCode. Example:
     * SettingsItem(type, "X", selected = true) yields tag = type, withCheckMark = true and
     * clickable = true.
     */
    data class SettingsItem(
        val tag: OptionType? = null,
        val title: String? = null,
        val titleUiText: UiText? = null,
        @ColorInt val titleColor: Int? = null,
        @AttrRes val titleColorAttr: Int? = null,
        val value: String? = null,
        val valueUiText: UiText? = null,
        @ColorInt val valueColor: Int? = null,
        @AttrRes val valueColorAttr: Int? = null,
        @DrawableRes val icon: Int? = null,
        @ColorRes val iconColor: Int? = null,
        @AttrRes val iconColorAttr: Int? = null,
        val hasEndIcon: Boolean = false,
        var withCheckMark: Boolean = false,
        val withLock: Boolean = false,
        val clickable: Boolean = true,
        val holdValue: String? = null,
        @DrawableRes val endIcon: Int? = null,
        @ColorRes val endIconTint: Int? = null,
        @AttrRes val endIconTintAttr: Int? = null,
        val errorMsg: UiText? = null,
        val hasErrorMsg: Boolean = false,
        val isLoading: Boolean = false
    ) : SettingsEntry(EntryType.TYPE_ITEM) {
        /**
         * The developer menu's form of a row: its option [type], whether it is [selected] (shown
         * with the check mark) and whether it is [enabled] (clickable).
         */
        constructor(
            type: OptionType,
            title: String?,
            selected: Boolean = false,
            enabled: Boolean = true,
            holdValue: String? = null
        ) : this(tag = type, title = title, withCheckMark = selected, clickable = enabled, holdValue = holdValue)

        /** Whether the row is selected: its check mark. */
        var selected: Boolean
            get() = withCheckMark
            set(value) { withCheckMark = value }
    }

    /**
     * icon defaults to 0, and SwitchCheckedListener passes this same instance to onSwitchToggled
     * rather than the switch's new checked value.
     */
    data class SwitchItem constructor(
        val tag: OptionType? = null,
        @DrawableRes val icon: Int = 0,
        val title: String? = null,
        val subtitle: String? = null,
        val isChecked: Boolean = false,
        @ColorRes val iconColor: Int? = null
    ) : SettingsEntry(EntryType.TYPE_SWITCH)
}
