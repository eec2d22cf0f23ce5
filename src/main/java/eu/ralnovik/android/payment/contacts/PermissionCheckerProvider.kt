/*
 * Looks up the PermissionChecker each time it is invoked, from the given component's Koin scope,
 * with no qualifier or parameters. The opt-in is needed for the internal getKoinScope call.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.payment.contacts

import android.content.ComponentCallbacks
import app.permission.PermissionChecker
import org.koin.android.ext.android.getKoinScope

class PermissionCheckerProvider(private val callbacks: ComponentCallbacks) : () -> PermissionChecker {

    // Resolves the instance from the component's dependency scope
    override fun invoke(): PermissionChecker = callbacks.getKoinScope().get(PermissionChecker::class, null, null)
}
