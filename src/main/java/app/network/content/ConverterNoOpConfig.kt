/*
 * Provides a converter configuration callback that leaves any converter unchanged.
 */
package app.network.content

object ConverterNoOpConfig : (ContentConverter) -> Unit {
    override fun invoke(converter: ContentConverter) {
    }
}
