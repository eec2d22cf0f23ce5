/*
 * Function object that returns null for any item it is given.
 */
package cover

object NullResultLambda : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
