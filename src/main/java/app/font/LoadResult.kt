/*
 * Compose State that holds a font value plus a completion flag, either read live from a loader or
 * fixed when created.
 */
package app.font

import androidx.compose.runtime.State

interface LoadResult : State<Any> {
    val isCompleted: Boolean

    class LoaderResult(val loader: CloseLambda) : LoadResult, State<Any> {
        override val isCompleted: Boolean
            get() = loader.completed

        override val value: Any
            get() = loader.value
    }

    class ValueResult(override val value: Any, override val isCompleted: Boolean) : LoadResult
}
