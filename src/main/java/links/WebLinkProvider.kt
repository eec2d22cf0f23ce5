package links

import app.config.AppConfig

/**
 * The app's web pages: each [Link] is a path on the public site named by the configuration's
 * getkardLink.
 */
class WebLinkProvider(private val config: AppConfig) {

    sealed class Link(val path: String) {
        sealed class Parent(path: String) : Link(path) {
            /** The plans (offers) page a parent is sent to from the child list's plan cards. */
            data object Plans : Parent("plans")
        }
    }

    fun url(link: Link): String = joinUrl(config.general.getkardLink, link.path)
}
