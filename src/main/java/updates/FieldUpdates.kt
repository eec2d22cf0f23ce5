package updates

import app.dialogs.BaseCoroutineFragment

/**
 * A settings field was saved and its confirmation shown: the edit screen closes and the recap under
 * it shows again (it redraws from the refreshed user).
 */
fun BaseCoroutineFragment.onFieldUpdated() = closeSelf()
