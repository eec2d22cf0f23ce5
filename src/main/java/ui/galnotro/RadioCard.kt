package ui.galnotro

/**
 * A radio card of a group: the group marks the chosen card Selected and every other Unselected.
 */
object RadioCard {
    enum class RadioCardState { Selected, Unselected }
}
