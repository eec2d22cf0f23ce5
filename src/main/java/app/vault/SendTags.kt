package app.vault

import eu.ralnovik.android.common.controllers.FirebaseManager
import kotlin.text.StringsKt

suspend fun sendTags(tag: String, firebaseManager: FirebaseManager, child: String) {
    // A tag may match both checks and be recorded under both keys.
    if (StringsKt.c(tag, "MODAL")) {
        firebaseManager.dataStore.record("MODAL", tag)
    }
    if (StringsKt.c(tag, "BANNER")) {
        firebaseManager.dataStore.record("BANNER", tag)
    }
    // An empty child id is not recorded.
    if (child.isNotEmpty()) {
        firebaseManager.dataStore.record("CHILD_ID", child)
    }
}
