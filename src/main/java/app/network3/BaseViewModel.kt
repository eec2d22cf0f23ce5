/*
 * Runs a subclass's execute on the given dispatcher in a scope owned by its own Job, then reports
 * on the Main dispatcher: a non-null result goes to onSuccess, otherwise the first entry in items
 * goes to onError.
 */
package app.network3

import eu.ralnovik.android.data.models.NetworkError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher

abstract class BaseViewModel<out T> constructor(dispatcher: CoroutineDispatcher) {

    val job = Job()
    val scope = CoroutineScope(dispatcher + job)

    val items: ArrayList<NetworkError> = ArrayList()

    abstract suspend fun execute(): T?

    suspend operator fun invoke(): T? = execute()

    fun fetch(onSuccess: suspend (T) -> Unit, onError: suspend (NetworkError) -> Unit) {
        scope.launch {
            val result = execute()
            launch(Dispatchers.Main) {
                // When the result is null and items is empty, neither callback runs.
                if (result != null) {
                    onSuccess(result)
                } else if (items.isNotEmpty()) onError(items.first())
            }
        }
    }
}
