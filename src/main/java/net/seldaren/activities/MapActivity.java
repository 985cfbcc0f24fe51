/*
 * Shows a post's location on a Google map. onCreate asks the map fragment for its map
 * asynchronously. onMapReady, called once the map exists, reads the latitude, longitude and post
 * type from the intent extras, moves the camera there at the fixed zoom and adds one marker.
 */
package net.seldaren.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import net.seldaren.constants.BusinessConstants;
import net.seldaren.operations.Utility;

/**
 * Shows where a post was written, with one marker titled with the post's type.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is not ready yet, so all map work waits for onMapReady.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Bundle extras = getIntent().getExtras();
        // getDouble gives 0.0 for a missing key, so a launch without location extras centres the
        // map on 0,0.
        LatLng latLng = new LatLng(extras.getDouble(getString(R.string._B_LOCATION_LAT)),
                extras.getDouble(getString(R.string._B_LOCATION_LNG)));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, BusinessConstants.OPTIONS_MAP_ZOOM));
        googleMap.addMarker(new MarkerOptions().position(latLng)
                .title(Utility.getStatusTypeById(this, extras.getInt(getString(R.string._B_POST_STATUS_TYPE)))));
    }
}
