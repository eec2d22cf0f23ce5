package phonenumber

/**
 * The phone-number edit form: [onClickAction] receives the typed number; while [isLoading] the
 * button shows progress and takes no taps.
 */
data class EditPhoneNumberUiModel(
    val onBackAction: () -> Unit,
    val onClickAction: (String) -> Unit,
    val isLoading: Boolean,
)
