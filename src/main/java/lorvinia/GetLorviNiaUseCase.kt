package lorvinia

import app.config.AppConfig
import eu.ralnovik.android.data.models.Me
import links.joinUrl

/**
 * Builds the user's money link: the configured money-link base followed by the username, or the
 * id when there is no username (as LorviNiaTeenViewModel builds it).
 */
class GetLorviNiaUseCase(private val localConfig: AppConfig) {
    operator fun invoke(me: Me?): String = joinUrl(localConfig.runtime.moneyLink, me?.profile?.username ?: me?.id)
}
