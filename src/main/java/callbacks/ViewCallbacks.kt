package callbacks

/** Callbacks handed each registered listener in turn (R8 merged these dispatch lambdas into the app's result listeners). */
interface ViewCallbacks {
    fun interface ValueCallback {
        fun invoke(listener: Any)
    }
}
