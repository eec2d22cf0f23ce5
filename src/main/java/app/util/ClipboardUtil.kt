/*
 * Puts text on the system clipboard, and builds a version label from fixed values plus the
 * config's environment code.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import app.config.AppConfig

fun copyToClipboard(context: Context, key: CharSequence, text: CharSequence?) {
    // Null text leaves the clipboard as it is; a missing clipboard service also skips the copy.
    if (text == null) return

    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText(key, text)

    clipboard?.setPrimaryClip(clip)
}

fun getVersionLabel(localConfig: AppConfig): String =
    "Version %s%s (%s)".format(
        "2024.20",
        localConfig.environmentCode,
        3200
    )
