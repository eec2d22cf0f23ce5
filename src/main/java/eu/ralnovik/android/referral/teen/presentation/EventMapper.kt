/*
 * Copies a ReferralTeenState with step reset to IDLE, keeping other fields.
 */
package eu.ralnovik.android.referral.teen.presentation

val EventMapper = { state: ReferralTeenState ->
    state.copy(step = IDLE)
}
