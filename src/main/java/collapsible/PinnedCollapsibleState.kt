/*
 * Gives the header height range state a second name in this package.
 */
package collapsible

import app.ui.sheet.HeightRangeState

typealias PinnedCollapsibleState = HeightRangeState
