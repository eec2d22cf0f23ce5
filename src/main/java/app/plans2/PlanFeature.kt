package app.plans2

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A row of the plan screen's feature list.
 */
interface PlanFeature {

    /**
     * A feature with its icon and tint; lists are shown by descending sortOrder.
     */
    interface Feature : PlanFeature {
        @get:StringRes val label: Int
        @get:DrawableRes val iconDrawable: Int
        @get:AttrRes val iconTint: Int
        val sortOrder: Int
    }
}
