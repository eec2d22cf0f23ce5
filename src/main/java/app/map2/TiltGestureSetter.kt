/*
 * Property setter that turns tilt gestures on or off in the map's UI settings. It ignores the node
 * argument.
 */
package app.map2

import com.google.android.gms.maps.GoogleMap

class TiltGestureSetter(val map: GoogleMap) : (CommentOrderComparatorByDate, Boolean) -> Unit {
    override fun invoke(node: CommentOrderComparatorByDate, enabled: Boolean) {
        map.uiSettings.isTiltGesturesEnabled = enabled
    }
}
