// Stand-in for Google Maps' GoogleMap: keeps its camera and markers and writes them as text into its view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    TextView view;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * The real GoogleMap offers no way to list its markers.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        show();
    }

    /** No animation: the camera is where the update puts it at once. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        // onFinish runs before animateCamera returns; the real map calls it when the animation
        // ends.
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    void show() {
        if (view == null) return;
        StringBuilder text = new StringBuilder("Map centre " + camera.target.latitude + ", " + camera.target.longitude + " zoom " + camera.zoom);
        for (Marker m : markers) {
            text.append("\n\u25CF ").append(m.getTitle() != null ? m.getTitle() + " " : "")
                    .append(m.getPosition().latitude).append(", ").append(m.getPosition().longitude);
        }
        view.setText(text);
    }
}
