/*
 * Reports a click to the holder's listener as a click on its banner, if a listener is set.
 */
package app.banner

import android.view.View

class BannerActionClickListener(
    val host: BannerViewHolder.UserChurningHolder,
    val banner: BannerAdapter.BannerItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        host.listener?.onBannerClicked(banner)
    }
}
