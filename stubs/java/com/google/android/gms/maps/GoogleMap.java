// Stand-in for Google Play services' GoogleMap: markers as views, no map tiles.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final FrameLayout root;
    private LatLng target;
    private float zoom = 12;
    private OnMarkerClickListener markerClick;
    private OnInfoWindowClickListener infoClick;
    private InfoWindowAdapter adapter;
    private Marker infoMarker;
    private View infoWindow;

    GoogleMap(FrameLayout root) {
        this.root = root;
        root.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
    }

    // The marker view is an ImageView tagged with the Marker (a red square without icon).
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        ImageView view = new ImageView(root.getContext());
        if (marker.getIconBitmap() != null) {
            view.setImageBitmap(marker.getIconBitmap());
        } else {
            view.setBackgroundColor(0xFFE53935);
            view.setMinimumWidth(24);
            view.setMinimumHeight(24);
        }
        view.setTag(marker);
        view.setOnClickListener(v -> {
            // Only the info window opens here; Google Maps by default also moves the camera to the
            // marker.
            if (markerClick == null || !markerClick.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        });
        // Unlike Google Maps, where adding a marker leaves the camera alone, the first marker here
        // becomes the camera target when none was set.
        if (target == null) {
            target = marker.getPosition();
        }
        root.addView(view, new FrameLayout.LayoutParams(-2, -2));
        place();
        return marker;
    }

    // Removes every marker and the info window.
    public void clear() {
        hideInfoWindow();
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            if (root.getChildAt(i).getTag() instanceof Marker) {
                root.removeViewAt(i);
            }
        }
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        place();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClick = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoClick = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    // Used by Marker: the window is a FrameLayout tagged "info_window".
    public void showInfoWindow(Marker marker) {
        hideInfoWindow();
        FrameLayout window = new FrameLayout(root.getContext());
        View content = adapter == null ? null : adapter.getInfoWindow(marker);
        if (content == null) {
            content = adapter == null ? null : adapter.getInfoContents(marker);
            if (content == null) {
                // Only the title is shown; the Google Maps default window also shows the snippet.
                TextView text = new TextView(root.getContext());
                text.setText(marker.getTitle());
                content = text;
            }
            window.setBackgroundColor(Color.WHITE);
        }
        window.addView(content);
        window.setTag("info_window");
        window.setOnClickListener(v -> {
            if (infoClick != null) {
                infoClick.onInfoWindowClick(marker);
            }
        });
        infoMarker = marker;
        infoWindow = window;
        root.addView(window, new FrameLayout.LayoutParams(-2, -2));
        place();
    }

    // Used by Marker.
    public void removeMarker(Marker marker) {
        root.removeView(root.findViewWithTag(marker));
        if (marker == infoMarker) {
            hideInfoWindow();
        }
    }

    private void hideInfoWindow() {
        root.removeView(infoWindow);
        infoWindow = null;
        infoMarker = null;
    }

    // Mercator pixels relative to the target at the view's centre; a marker stands on its point.
    private void place() {
        if (target == null) {
            return;
        }
        double[] c = project(target);
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (!(v.getTag() instanceof Marker marker)) {
                continue;
            }
            double[] p = project(marker.getPosition());
            float x = (float) (root.getWidth() / 2.0 + p[0] - c[0]);
            float y = (float) (root.getHeight() / 2.0 + p[1] - c[1]) - v.getHeight();
            v.setTranslationX(x - v.getWidth() / 2f);
            v.setTranslationY(y);
            if (marker == infoMarker) {
                infoWindow.setTranslationX(x - infoWindow.getWidth() / 2f);
                infoWindow.setTranslationY(y - infoWindow.getHeight());
            }
        }
    }

    private double[] project(LatLng p) {
        double size = 256 * Math.pow(2, zoom) * root.getResources().getDisplayMetrics().density;
        double sin = Math.sin(Math.toRadians(p.latitude));
        return new double[] {(p.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }
}
