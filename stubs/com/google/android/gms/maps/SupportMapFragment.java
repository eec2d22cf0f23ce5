// Stand-in for play-services-maps' SupportMapFragment: the real map is drawn by the Google Play
// services app, which this host lacks, so its map never becomes ready. Only the members the app
// calls: the fragment shows a plain empty view and hands its one GoogleMap (see GoogleMap.java) to
// each getMapAsync callback on the main thread, after the caller's current work, as the library does.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
