/*
 * Decides whether two possibly null users match by comparing id, first and last name, phone, type
 * name and Android Intercom hash.
 */
package app.intercom

import eu.ralnovik.android.data.models.Me

class UserEqualityFunction : (Me?, Me?) -> Boolean {
    override fun invoke(me1: Me?, me2: Me?): Boolean {
        // With null-aware access, two null users compare equal, because every compared pair is
        // null on both sides.
        return me1?.id == me2?.id
            && me1?.profile?.firstName == me2?.profile?.firstName
            && me1?.profile?.lastName == me2?.profile?.lastName
            && me1?.phoneNumber == me2?.phoneNumber
            && me1?.type?.name == me2?.type?.name
            && me1?.intercomHashes?.android == me2?.intercomHashes?.android
    }

    companion object {
        val instance = UserEqualityFunction()
    }
}
