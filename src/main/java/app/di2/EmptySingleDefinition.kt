package app.di2

import app.feedback.EmptyHolderFour
import vz.a_2
import yz.d_2

/**
 * Definition of EmptyHolderFour, built with no dependencies or parameters.
 */
internal val EmptySingleDefinition: d_2.(a_2) -> EmptyHolderFour = { EmptyHolderFour() }
