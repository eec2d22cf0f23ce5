package app.rib

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.passcode.data.RetryOtpResponseEntity
import eu.ralnovik.android.data.models.ResponseWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.asStateFlow

public class RibViewModel {
  public constructor(remoteDataSource: ApiService) : super() {
    this.remoteDataSource = remoteDataSource
    var provider: CoroutineContext = Dispatchers.IO
    var provider2: CoroutineContext = SupervisorJob()
    // The context is built from these two elements combined with plus, so a key present in both
    // takes the second one's value.
    this.coroutineContext = provider.plus(provider2)
  }

  public val remoteDataSource: ApiService

  public val coroutineContext: CoroutineContext

  public val mutableEntityState = MutableStateFlow(null as RetryOtpResponseEntity?)

  public val entityState = this.mutableEntityState.asStateFlow()

  public val ribFlow = MutableStateFlow(null as OffboardingInfo?)

  /**
   * This is the same object as ribFlow, not a copy, so writes through either are seen by both.
   */
  public val ribFlowView = this.ribFlow

  public val ibanFlow = MutableStateFlow(null as String?)

  public val entityFlow = MutableStateFlow(null as RibEntity?)

  /**
   * Reads entityFlow, not mutableEntityState, so the two entity holders can differ.
   */
  public fun getCurrentEntity(): RibEntity? {
    return this.entityFlow.value as RibEntity?
  }


  /** The next time a closing code may be asked again, each time the server gives one. */
  public fun entityFlow(): Flow<RetryOtpResponseEntity> = this.entityState.filterNotNull()

  /** Asks to close the whole family's accounts; a code is then sent to confirm. */
  public suspend fun submitRequest(): ResponseWrapper<Unit> = SubmitRequestLambda(this, getCurrentEntity())().mapData { }

  /** Asks to close the adult's own account; a code is then sent to confirm. */
  public suspend fun saveRequest(): ResponseWrapper<Unit> = SaveRequestLambda(this, getCurrentEntity())().mapData { }

  /** Confirms the family closing with the code received. */
  public suspend fun retryClosure(code: String): ResponseWrapper<Unit> = RetryRibLambda(this, code).execute()

  /** Confirms the adult account closing with the code received. */
  public suspend fun confirmChange(code: String): ResponseWrapper<Unit> = ConfirmRibLambda(this, code).execute()
}
