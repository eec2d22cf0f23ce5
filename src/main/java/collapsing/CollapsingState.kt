/*
 * Two aliases here: the height range state, and the collapsible state interface from its own
 * package.
 */
package collapsing

import app.ui.sheet.HeightRangeState

typealias CollapsingState = HeightRangeState

typealias CollapsibleState = collapsible.CollapsibleState
