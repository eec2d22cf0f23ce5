/*
 * Builds the address confirmation screen once, during construction, from the cached card's
 * delivery address and the user's family-management permission. The init block turns each address
 * part into a line model with an error flag from a regex check. It then picks a parent or teen
 * step and pushes it through updateState. Until then, the state holds a placeholder parent step
 * with empty text.
 */
package app.onboarding2

import app.di2.StateViewModel
import app.extensions.matchesRegex
import app.ui.text3.TextFactory.plainText
import app.ui.text3.TextFactory.resourceTextWithArgs
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2

class AddressIssueConfirmationViewModel(
    val cardsRepository: CardRepository2,
    meRepository: MeRepository2,
): StateViewModel<AddressIssueConfirmationViewModel.State>() {
    private val state = State()



    data class State(
        val step: Step = Step.ScreenParent(
            AddressIssueConfirmationScreenUiModel(
                emptyList(),
                AddressLineUiModel(plainText(""), false, true),
                AddressLineUiModel(plainText(""), false, true),
                AddressLineUiModel(plainText(""), false, true),
                plainText(""),
                ""
            )
        ),
        val showSuccessDialog: Boolean = false,
    )

    override fun createInitialState(): State {
        return state
    }

    init {
        val isParent = meRepository.canManageFamily()

        val address = cardsRepository.getCachedCard()?.deliveryAddress

        val lines = mutableListOf<AddressLineUiModel>()

        val firstName = address?.firstName ?: ""

        val careOf = address?.careOf

        // Teens see the full name when either care-of or line2 is empty; otherwise they see
        // care-of formatted with R.string.common_at. For example, care-of "X" with a non-empty
        // line2 gives that resource with "X".
        val careOfUiText = if(careOf.isNullOrEmpty() || address?.line2.isNullOrEmpty()) {
            plainText(address?.displayFullName() ?: "")
        } else {
            careOf?.let {
                resourceTextWithArgs(R.string.common_at, it)
            } ?: plainText("")
        }

        // When line2 is empty but care-of is non-null, care-of becomes the first address line; a
        // non-null but empty care-of still adds a line.
        if(address?.line2.isNullOrEmpty() && address?.careOf != null) {
            lines.add(AddressLineUiModel(
                resourceTextWithArgs(R.string.common_at, address.careOf!!),
                false,
                isParent
            ))
        }
        // The shown text prefers street over line1, but the error flag is raised if either street
        // or line1 fails the pattern, which needs at least one letter and one digit.
        lines.add(AddressLineUiModel(
            plainText(address?.street ?: address?.line1 ?: ""),
            !address?.street.matchesRegex("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d\\s\\.,'-\\\\/()\\[\\]{}!@#$%^&*_+=:;<>?\\\"|]+$") ||
                    !address?.line1.matchesRegex("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d\\s\\.,'-\\\\/()\\[\\]{}!@#$%^&*_+=:;<>?\\\"|]+$"), // is on error
            isParent
        ))

        if (address?.line2.isNullOrEmpty().not()) {
            lines.add(
                AddressLineUiModel(
                    plainText(address?.line2 ?: ""),
                    false,
                    isParent
                )
            )
        }

        // Flagged unless the zipcode is exactly five digits; "7501" is flagged, "75011" is not.
        val zipcodeLine = AddressLineUiModel(
            plainText(address?.zipcode ?: ""),
            !address?.zipcode.matchesRegex("^\\d{5}$"),
            isParent
        )

        val cityLine = AddressLineUiModel(
            plainText(address?.city ?: ""),
            !address?.city.matchesRegex("^([a-zA-Z\\u0080-\\u024F]+(?:. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"),
            isParent
        )

        val countryLine = AddressLineUiModel(
            plainText(address?.country ?: ""),
            false,
            isParent
        )

        // Parents get a null care-of and teens get careOfUiText; every line's last flag is
        // isParent.
        val screen = if(meRepository.canManageFamily()) {
            Step.ScreenParent(
                AddressIssueConfirmationScreenUiModel(
                lines,
                zipcodeLine,
                cityLine,
                countryLine,
                null,
                firstName
            ))
        } else {
            Step.ScreenTeen(
                AddressIssueConfirmationScreenUiModel(
                    lines,
                    zipcodeLine,
                    cityLine,
                    countryLine,
                    careOfUiText,
                    firstName
                ))
        }

        updateState {
            it.copy(step = screen)
        }
    }


    sealed class Step {
        data class ScreenParent(val model: AddressIssueConfirmationScreenUiModel): Step()
        data class ScreenTeen(val model: AddressIssueConfirmationScreenUiModel): Step()
    }
}
