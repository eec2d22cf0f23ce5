package app.offer

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.plans2.PlanFeature

/**
 * A feature of the plan screen; the ones the plan includes (isCheckBlock) sort before the locked
 * ones.
 */
data class FeatureRow(
    @param:StringRes private val _label: Int,
    @param:DrawableRes private val _iconDrawable: Int,
    @param:AttrRes private val _iconTint: Int,
    val isCheckBlock: Boolean
) : PlanFeature.Feature {
    override val label: Int get() = _label
    override val iconDrawable: Int get() = _iconDrawable
    override val iconTint: Int get() = _iconTint
    override val sortOrder: Int get() = if (isCheckBlock) 1 else 0
}
