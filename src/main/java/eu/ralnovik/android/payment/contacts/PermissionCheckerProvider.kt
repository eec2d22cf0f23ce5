package eu.ralnovik.android.payment.contacts

import android.content.ComponentCallbacks
import app.permission.PermissionChecker

/**
 * Looks up the PermissionChecker lazily when invoked, not when the provider is built.
 */
class PermissionCheckerProvider(private val callbacks: ComponentCallbacks) : () -> PermissionChecker {

    // Resolves the instance from the component's dependency scope
    override fun invoke(): PermissionChecker = gz.a_2.a(callbacks).a(null, PermissionChecker::class, null)
}
