package app.preferences

import android.content.Context

/**
 * The banner modal waiting to be shown on the home screen, in its own preferences file: the
 * "MODAL" value names a [BannerModalKey] and, for the kard link modal, a [SettingsEntry] variant.
 */
class BannerModalType(context: Context) : DataStore(context, "banner_modal") {

    /** The modals a stored value can ask for. */
    enum class BannerModalKey { LORVINIA, SAVING }

    /** The variants of the kard link modal. */
    enum class SettingsEntry { DEFAULT, CHRISTMAS, BIRTHDAY }
}
