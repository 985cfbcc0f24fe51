/*
 * Stand-in for the Google Maps fragment (com.google.android.gms:play-services-maps). The map is
 * drawn by Google Play services, a host program this machine lacks, so this fragment draws no map:
 * its view shows, as plain text, where the camera stands and each marker's title and position. It
 * holds only what MapActivity calls.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        map.setView(view);
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Calls back at once on the caller's thread, unlike the library, which calls back later on
        // the main thread.
        callback.onMapReady(map);
    }
}
