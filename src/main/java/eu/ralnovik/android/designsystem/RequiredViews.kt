package eu.ralnovik.android.designsystem

import android.view.View
import androidx.viewbinding.ViewBindings

// Finds a child view that the layout must contain; a missing one fails with its resource name
@Suppress("UNCHECKED_CAST")
internal fun <T : View> View.findRequiredViewById(id: Int): T =
    ViewBindings.findChildViewById<View>(this, id) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
