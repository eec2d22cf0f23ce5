/*
 * Inflates the account banner layout and binds it; a static check tells whether a banner type is
 * the upgrade-to-paying one.
 */
package app.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BannerBinding2
import eu.ralnovik.android.R

class BannerHolder(container: ViewGroup) {

    val inflater: LayoutInflater = LayoutInflater.from(container.context)
    /**
     * With attachToRoot false, the container only supplies layout params, and the caller must add
     * view to a parent.
     */
    val view: View = inflater.inflate(R.layout.view_account_banner, container, false)
    val binding: BannerBinding2 = BannerBinding2.bind(view)

    companion object {
        // Only the sixth BannerItemType constant (ordinal 5) counts as an upgrade.
        @JvmStatic
        fun isUpgradeToPaying(type: BannerItemType) = when (type.ordinal) {
            5 -> true
            else -> false
        }
    }
}
