/*
 * Stand-in for the Google Maps callback (com.google.android.gms:play-services-maps); see
 * SupportMapFragment.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
