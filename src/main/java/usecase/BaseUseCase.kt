package usecase

import kotlinx.coroutines.CoroutineDispatcher

/** Base of the use cases that load one value; subclasses name the dispatcher their work runs on. */
abstract class BaseUseCase<T>(protected val dispatcher: CoroutineDispatcher) {

    abstract suspend operator fun invoke(): T?
}
