// Stand-in for play-services-maps' CameraUpdate (see GoogleMap.java): where a move takes the camera,
// from the position it has.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition from(CameraPosition current);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition applyTo(CameraPosition current) {
        return move.from(current);
    }
}
