// Stand-in for the Maps SDK's map: holds its markers and camera target; the open info window is shown as text that can be tapped.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private OnInfoWindowClickListener infoWindowClickListener;
    private TextView infoWindowView;
    private Marker infoWindowMarker;

    GoogleMap() {
    }

    void setInfoWindowView(TextView view) {
        infoWindowView = view;
        view.setOnClickListener(v -> {
            if (infoWindowMarker != null && infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** Where the camera points; zoom, tilt and bearing are not kept. */
    public CameraPosition getCameraPosition() {
        return CameraPosition.fromLatLngZoom(cameraTarget, 0f);
    }

    /**
     * The public GoogleMap has no such method; this stub returns its own live list of every marker
     * added, in order.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    public void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        if (infoWindowView != null) {
            infoWindowView.setText(marker.getTitle() + "\n" + marker.getSnippet());
        }
    }

    public boolean isInfoWindowShown(Marker marker) {
        return infoWindowMarker == marker;
    }
}
