/*
 * Compose applier that mirrors the composition's overlay nodes into a flat list. It routes the
 * GoogleMap's shape, marker, info window and drag events to listeners built around this
 * controller. Nodes are added only bottom-up. Each insert, removal and clear notifies the affected
 * items through onAdded, onRemoved or onCleared. Moves and removals reorder the list by the
 * indexes Compose passes in.
 */
package app.map2

import app.circle.CircleClickListener
import app.infowindow.InfoWindowCloseListener
import app.listeners3.GroundOverlayClickRelay
import app.polygon.PolygonClickListener
import app.polyline.PolylineClickListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import androidx.compose.runtime.AbstractApplier

class MapOverlayController(val map: GoogleMap, mapView: MapView) : AbstractApplier<MapOverlayItem>(MapRootNode) {
    /**
     * The indexes given to insertBottomUp, move and remove address this list directly.
     */
    val items = ArrayList<MapOverlayItem>()

    init {
        map.apply {
            setOnCircleClickListener(CircleClickListener(this@MapOverlayController))
            setOnGroundOverlayClickListener(GroundOverlayClickRelay(this@MapOverlayController))
            setOnPolygonClickListener(PolygonClickListener(this@MapOverlayController))
            setOnPolylineClickListener(PolylineClickListener(this@MapOverlayController))
            setOnMarkerClickListener(TransactionDetailModel(this@MapOverlayController))
            setOnInfoWindowClickListener(TopupDetailStore(this@MapOverlayController))
            setOnInfoWindowCloseListener(InfoWindowCloseListener(this@MapOverlayController))
            setOnInfoWindowLongClickListener(InfoWindowLongClickListener(this@MapOverlayController))
            setOnMarkerDragListener(MarkerDragListener(this@MapOverlayController))
            setInfoWindowAdapter(AnotherPlanClickHandler(mapView, BaseViewModel(this@MapOverlayController)))
        }
    }

    override fun onClear() {
        // Everything drawn on the map is cleared before the items are told they were cleared, and
        // the list is emptied last.
        map.clear()
        for (item in items) item.onCleared()
        items.clear()
    }

    /**
     * Top-down insertion does nothing, so insertBottomUp adds every node.
     */
    override fun insertTopDown(index: Int, item: MapOverlayItem) {}

    override fun insertBottomUp(index: Int, item: MapOverlayItem) {
        items.add(index, item)
        item.onAdded()
    }

    override fun move(from: Int, to: Int, count: Int) {
        // Moving forward, removing the block first shifts the destination down by count. Example:
        // from 1, to 4, count 2 on [a,b,c,d,e] gives toIndex 2 and the result [a,d,b,c,e].
        val toIndex = if (from > to) to else to - count
        if (count == 1) {
            // neighbours are swapped in place, other single items are moved
            if (from == to + 1 || from == to - 1) {
                // set returns the entry it replaces, so this single line exchanges the entries at
                // from and to.
                items[to] = items.set(from, items[to])
            } else {
                items.add(toIndex, items.removeAt(from))
            }
        } else {
            // The block is copied first, because clearing the subList view below removes those
            // same entries from items.
            val moved = items.subList(from, from + count).toMutableList()
            items.subList(from, from + count).clear()
            items.addAll(toIndex, moved)
        }
    }

    override fun remove(index: Int, count: Int) {
        // Items are notified in index order while they are still in the list.
        for (i in 0 until count) items[index + i].onRemoved()
        if (count == 1) items.removeAt(index) else items.subList(index, index + count).clear()
    }
}
