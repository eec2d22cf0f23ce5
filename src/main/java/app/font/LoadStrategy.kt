/*
 * Inline int load strategy, where 0, 1 and 2 print as Blocking, Optional and Async.
 */
package app.font

@JvmInline
value class LoadStrategy(val value: Int) {
    override fun toString(): String {
        val i = this.value
        if (i == 0) return "Blocking"
        return if (i == 1) "Optional" else if (i != 2) "Invalid(value=$i)" else "Async"
    }
}
