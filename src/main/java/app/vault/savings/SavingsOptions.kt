package app.vault.savings

/**
 * The amounts (in euros) the recurring-savings slider steps through, one per slider position.
 */
val options = listOf(1, 2, 3, 4, 5, 10, 15, 20, 25, 30, 40, 50, 75, 100)
