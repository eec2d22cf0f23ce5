package testing

import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2

/*
 * MeRepository2.updateMe/updateFamily store the new user/family in memory, emit it, then save it to its file on an
 * IO thread: these update, then wait (up to 10 s) until getMe()/getFamily() returns it.
 */

fun MeRepository2.updateMeStored(new: Me) {
    updateMe(new)
    waitUntil { getMe() == new }
}

fun MeRepository2.updateFamilyStored(new: Family) {
    updateFamily(new)
    waitUntil { getFamily() == new }
}

private fun waitUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(10)
}
