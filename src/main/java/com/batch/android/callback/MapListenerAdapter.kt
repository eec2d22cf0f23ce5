/*
 * Adapts one object to several callback interfaces: content delivery, activity results, and Google
 * Maps camera-move, click and long-click events. Each callback casts the shared value to the type
 * it needs, so an instance only handles the callbacks whose cast matches what it was built with.
 * Map events are forwarded through state held on that object rather than handled here.
 */
package com.batch.android.callback

import android.content.Context
import com.batch.android.task.ContentLambda
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import eu.ralnovik.android.homeParent.MainParentActivity
import eu.ralnovik.android.topup.cards.CardListMode
import eu.ralnovik.android.topup.cards.ListCardActivity
import maps.CommentOrderComparatorByDate
import result.ResultData
import result.ResultListener

class MapListenerAdapter(
    val value: Any,
) : ContentLambda.Listener, 
    GoogleMap.OnMapLongClickListener,
    GoogleMap.OnCameraMoveListener, GoogleMap.OnMapClickListener,
    ResultListener<ResultData> {

override fun onContent(content: ContentLambda) {
        CloseLambda.close(value as Context, content)
    }

override fun onActivityResult(result: ResultData) {
        val owner = value as MainParentActivity
        // Only result code 1000 opens the card list in subscription mode; any other code does
        // nothing.
        if (result.resultCode == 1000) {
            val mode = CardListMode.CardListType.CARD_SUBSCRIPTION
            val subscriptions = ListCardActivity.getIntent(owner, mode)
            owner.startActivity(subscriptions)
        }
    }

override fun onCameraMove() {
        val instance = value as CommentOrderComparatorByDate
        val cameraState = instance.cameraState
        val position = instance.map.cameraPosition
        // Copies the live camera position into the shared camera state so readers of that state
        // see where the camera is now.
        cameraState.position.value = position
    }

override fun onMapClick(latLng: LatLng) {
        val posend = value as CommentOrderComparatorByDate
        
        // The handler is read again on every click, so replacing it in the map state takes effect
        // on the next tap.
        val listener = posend.mapState.onMapClickHandler.value
        listener(latLng)
    }

override fun onMapLongClick(latLng: LatLng) {
        val newInstance = value as CommentOrderComparatorByDate
        val listener = newInstance.mapState.onMapLongClickHandler.value
        listener(latLng)
    }
}
