/*
 * Stores the tag under MODAL and/or BANNER when it contains those words, and stores the child id
 * when it is non-empty; a tag containing both words sets both keys.
 */
package app.vault

import eu.ralnovik.android.common.controllers.FirebaseManager

suspend fun sendTags(tag: String, firebaseManager: FirebaseManager, child: String) {
    if (tag.contains("MODAL")) {
        firebaseManager.dataStore.putString("MODAL", tag)
    }
    if (tag.contains("BANNER")) {
        firebaseManager.dataStore.putString("BANNER", tag)
    }
    if (child.isNotEmpty()) {
        firebaseManager.dataStore.putString("CHILD_ID", child)
    }
}
