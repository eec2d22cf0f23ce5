/*
 * Reacts to issuer cache changes: on a deletion it removes that issuer from the app service's
 * cache repository, then runs the callback; other change types do nothing.
 */
package app.di2

import com.obvinor.obvinor_sdk.registration.MDIssuer
import com.obvinor.obvinor_sdk.repository.IssuerCacheRepository
import eu.ralnovik.android.common.App

class IssuerDeletionListener(private val onDeleted: () -> Unit) : IssuerCacheRepository.Listener {
    override fun onIssuerChanged(state: IssuerCacheRepository.IssuerChangeType, issuer: MDIssuer) {
        when (state) {
            IssuerCacheRepository.IssuerChangeType.DELETED -> {
                // If the service or its repository is null, the removal is skipped but the
                // callback below still runs.
                App.modirumService?.getIssuerCacheRepository()?.deleteIssuer(issuer.getId())
                onDeleted.invoke()
            }
            else -> {}
        }
    }
}
