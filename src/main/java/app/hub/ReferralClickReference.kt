/*
 * Reacts to a referral click by sending the view model an OpenReferral navigation effect.
 */
package app.hub

fun HubViewModel.onClickReferral() {
    navigate(HubViewModel.HubEffect.OpenReferral)
}
