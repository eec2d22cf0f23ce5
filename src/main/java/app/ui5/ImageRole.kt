package app.ui5

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/** Gives the node the Image role; Java cannot call Compose's value-class setter `setRole-kuIjeqM`. */
fun setImageRole(receiver: SemanticsPropertyReceiver) {
    receiver.role = Role.Image
}
