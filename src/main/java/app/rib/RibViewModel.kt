package app.rib

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.passcode.data.RetryOtpResponseEntity
import eu.ralnovik.android.data.models.ResponseWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.asStateFlow

public class RibViewModel {
  public constructor(remoteDataSource: ApiService) : super() {
    this.remoteDataSource = remoteDataSource
    var dispatcher: CoroutineContext = Dispatchers.IO
    var job: CoroutineContext = SupervisorJob()
    // The context is built from these two elements combined with plus, so a key present in both
    // takes the second one's value.
    this.coroutineContext = dispatcher.plus(job)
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

  /** The bank details given for the refund, as the screens read them. */
  @get:JvmName("currentEntityValue")
  public val currentEntity: RibEntity? get() = getCurrentEntity()

  /** The reason picked for closing the account, under the names the screens use. */
  public val selectedReason: StateFlow<OffboardingInfo?> get() = this.ribFlow
  public val offboardingInfo: StateFlow<OffboardingInfo?> get() = this.ribFlow

  /** The free text given with the OTHER reason. */
  public val otherReasonText: StateFlow<String?> get() = this.ibanFlow

  /** What closing the account means for this user (balance, perk, family). */
  public suspend fun init() = FetchAccountLambda(this)()

  /** Keeps the picked reason; it is sent with [saveRib] or [sendReason]. */
  public fun saveReason(reason: OffboardingInfo?) {
    this.ribFlow.value = reason
  }

  /** Sends the closing reason, with [text] for OTHER. */
  @Suppress("UNCHECKED_CAST")
  public suspend fun sendReason(reason: OffboardingInfo, text: String?): ResponseWrapper<Unit> =
    SaveRibLambda(this, reason, text.orEmpty()).execute() as ResponseWrapper<Unit>

  public suspend fun saveRib(reason: OffboardingInfo): ResponseWrapper<Unit> = sendReason(reason, null)

  /** Asks to close the account of the family member with this id. */
  public suspend fun postOffboarding(childId: String): ResponseWrapper<Unit> = FetchByKeyLambda(this, childId)()

  public suspend fun downgradePlan(): ResponseWrapper<Unit> = RefreshLambda(this)()

  @Suppress("UNCHECKED_CAST")
  public suspend fun acceptPerk(): ResponseWrapper<Unit> = InitRibLambda(this).execute() as ResponseWrapper<Unit>

  /** Asks to close the adult's own account, the refund going to [entity]. */
  public suspend fun save(entity: RibEntity?): ResponseWrapper<Unit> = SaveRequestLambda(this, entity)().mapData { }

  /** Asks to close the family's accounts, the refund going to [entity]. */
  public suspend fun submit(entity: RibEntity?): ResponseWrapper<Unit> = SubmitRequestLambda(this, entity)().mapData { }

  /** Forgets the reason, its text, the bank details and the code delay when the user leaves. */
  public fun reset() {
    this.ribFlow.value = null
    this.ibanFlow.value = null
    this.entityFlow.value = null
    this.mutableEntityState.value = null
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
