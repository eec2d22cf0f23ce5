package eu.ralnovik.android.designsystem

import android.view.View
import views.ViewLookup

// Finds a child view that the layout must contain; a missing one fails with its resource name
@Suppress("UNCHECKED_CAST")
internal fun <T : View> View.findRequiredViewById(id: Int): T =
    ViewLookup.findChildViewById(id, this) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
