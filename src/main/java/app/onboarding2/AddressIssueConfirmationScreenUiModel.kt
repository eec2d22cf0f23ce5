/*
 * Display data for the address confirmation screen: street lines, postal fields, optional care-of
 * text and a first name.
 */
package app.onboarding2

import app.ui.text.UiText

data class AddressIssueConfirmationScreenUiModel(
    val lines: List<AddressLineUiModel>,
    val zipcode: AddressLineUiModel,
    val city: AddressLineUiModel,
    val country: AddressLineUiModel,
    val careOf: UiText?,
    val childName: String,
)
