/*
 * Shared callback that closes whichever dialog it receives.
 */
package app.vault.ui

import android.content.DialogInterface

val DismissDialogAction: (DialogInterface) -> Unit = { dialog -> dialog.dismiss() }
