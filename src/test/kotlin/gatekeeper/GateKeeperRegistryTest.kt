/*
 * Stores a GateKeeper in the registry's two-level map, outer key then inner name, and reads it
 * back by both keys. It checks that equality depends on the boolean flag, not only on the name.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class GateKeeperRegistryTest {
    @Test
    fun flagsAreFoundByOuterAndInnerNameAndCompareByValue() {
        val registry = GateKeeperRegistry()
        registry.gateKeepers.getOrPut("cards") { ConcurrentHashMap() }["lock"] = GateKeeper("lock", true)
        assertEquals(GateKeeper("lock", true), registry.gateKeepers["cards"]?.get("lock"))
        assertNotEquals(GateKeeper("lock", false), registry.gateKeepers["cards"]?.get("lock"))
    }
}
