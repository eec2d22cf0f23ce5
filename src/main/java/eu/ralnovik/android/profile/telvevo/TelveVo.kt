package eu.ralnovik.android.profile.telvevo

import androidx.annotation.DrawableRes
import eu.ralnovik.android.R

/**
 * The profile badges, each earned after [count] days since sign-up. The chosen one is stored by
 * ordinal under KEY_KARDY_BADGE, so entries keep their order.
 */
enum class TelveVo(val count: Int, @DrawableRes val iconRes: Int, @DrawableRes val emojiRes: Int) {
    DAYS_0(0, R.drawable.ic_telvevo_badge, R.drawable.ic_telvevo_emoji),
    DAYS_7(7, R.drawable.ic_telvevo_badge, R.drawable.ic_telvevo_emoji),
    DAYS_30(30, R.drawable.ic_telvevo_badge, R.drawable.ic_telvevo_emoji),
    DAYS_100(100, R.drawable.ic_telvevo_badge, R.drawable.ic_telvevo_emoji),
    DAYS_365(365, R.drawable.ic_telvevo_badge, R.drawable.ic_telvevo_emoji);

    companion object {
        /** The last badge earned after [days] days. */
        fun fromDays(days: Int): TelveVo = entries.last { it.count <= days || it == DAYS_0 }
    }
}
