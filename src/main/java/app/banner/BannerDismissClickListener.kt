/*
 * Reports a click to the holder's listener as a dismissal of its banner, if a listener is set.
 */
package app.banner

import android.view.View

class BannerDismissClickListener(
    val host: BannerViewHolder.EvneToHolder,
    val banner: BannerAdapter.BannerItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        host.listener?.onBannerDismissed(banner)
    }
}
