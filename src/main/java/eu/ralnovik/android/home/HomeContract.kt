package eu.ralnovik.android.home

import app.di2.StateViewModel

/** What the teen and adult home ([HomeViewModel]) hands to its screen. */
object HomeContract {
    /** A one-off effect for the home screen. */
    abstract class Effect : HomeViewModel2.HomeState

    /** The account alert that the home shows for the user's KYC state. */
    enum class KycAlert { BLOCKED, LIMITED, PENDING, REJECTED_ID, REJECTED_PROOF, UNLOCKED }
}
