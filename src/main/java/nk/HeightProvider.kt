package nk

/**
 * Supplies the amount, in pixels, by which a header is currently shrunk from its highest height.
 */
interface HeightProvider {
    fun currentHeight(): Int
}
