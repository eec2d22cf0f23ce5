package app.rib

import fy.o2_2
import fy.w0_2
import iy.y0_2
import iy.z1_2
import kotlin.coroutines.CoroutineContext

public class RibViewModel {
  public constructor(remoteDataSource: ApiService) : super() {
    this.remoteDataSource = remoteDataSource
    var provider: CoroutineContext = w0_2.d
    var provider2: CoroutineContext = o2_2.a()
    // The context is built from these two elements combined with plus, so a key present in both
    // takes the second one's value.
    this.coroutineContext = provider.plus(provider2)
  }

  public val remoteDataSource: ApiService

  public val coroutineContext: CoroutineContext

  public val mutableEntityState = z1_2.a(null as RibEntity?)

  public val entityState = y0_2(this.mutableEntityState)

  public val ribFlow = z1_2.a(null as OffboardingInfo?)

  /**
   * This is the same object as ribFlow, not a copy, so writes through either are seen by both.
   */
  public val ribFlowView = this.ribFlow

  public val ibanFlow = z1_2.a(null as String?)

  public val entityFlow = z1_2.a(null as RibEntity?)

  /**
   * Reads entityFlow, not mutableEntityState, so the two entity holders can differ.
   */
  public fun getCurrentEntity(): RibEntity? {
    return this.entityFlow.value as RibEntity?
  }

}
