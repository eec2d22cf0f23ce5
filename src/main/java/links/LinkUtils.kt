package links

import app.config.AppConfig
import eu.ralnovik.android.data.models.Me

/** [base] followed by [path], with exactly one slash between them. */
fun joinUrl(base: String, path: String?): String = base.trimEnd('/') + "/" + path.orEmpty().trimStart('/')

/** The user's money link (kard link): the configured money link followed by their username, or their id without one. */
fun Me.generateLorviNia(config: AppConfig): String = joinUrl(config.runtime.moneyLink, profile?.username ?: id)
