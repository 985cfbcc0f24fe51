/*
 * Stand-in for the Google Maps map (com.google.android.gms:play-services-maps); see
 * SupportMapFragment. It keeps the camera and the markers and writes them as text into the
 * fragment's view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private CameraUpdate camera;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private TextView view;

    void setView(TextView view) {
        this.view = view;
        show();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    /**
     * Returns nothing, unlike the library's addMarker, which returns the Marker it adds.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    private void show() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (camera != null) {
            text.append("Camera: ").append(camera.getTarget()).append(", zoom ").append(camera.getZoom());
        }
        for (MarkerOptions marker : markers) {
            text.append("\nMarker: ").append(marker.getTitle()).append(" at ").append(marker.getPosition());
        }
        view.setText(text);
    }
}
