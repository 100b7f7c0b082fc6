// Stand-in for Play services' GoogleMap, the map itself. No tiles: a light FrameLayout with an
// equirectangular projection at the camera (256 * 2^zoom / 360 dp per degree, camera target at the centre,
// y southward). Marker icons are ImageView children, circles and polylines are drawn in onDraw, and the one
// open info window is a child above its marker. Clicks on the background and long presses report the
// LatLng under the last touch.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.d;
import com.google.android.gms.maps.model.g;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> shapes = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private k mapClick;
    private l mapLongClick;
    private i windowAdapter;
    private OnMarkerClickListener markerClick;
    private OnInfoWindowClickListener windowClick;
    private Marker shown;
    private View window;

    public GoogleMap(Context context) {
        view = new MapView(context);
    }

    public Marker a(MarkerOptions options) {
        Marker marker = new Marker();
        marker.attach(this, options);
        marker.getView().setOnClickListener(v -> {
            // When no listener takes the click, this stub only opens the info window, while Play
            // services would also move the camera to centre the marker.
            if (markerClick == null || !markerClick.onMarkerClick(marker)) marker.d();
        });
        view.addView(marker.getView(), wrap());
        return marker;
    }

    public d a(CircleOptions options) {
        d circle = new d(this, options);
        shapes.add(circle);
        view.invalidate();
        return circle;
    }

    public g a(PolylineOptions options) {
        g line = new g(this, options);
        shapes.add(line);
        view.invalidate();
        return line;
    }

    /** Moves the camera. */
    public void a(CameraUpdate update) {
        if (update.bounds != null) {
            LatLngBounds bounds = update.bounds;
            double perDegreeAtZero = 256.0 / 360 * density();
            double fit = Math.min((width() - 2.0 * update.padding) / ((bounds.northeast.b - bounds.southwest.b) * perDegreeAtZero),
                    (height() - 2.0 * update.padding) / ((bounds.northeast.a - bounds.southwest.a) * perDegreeAtZero));
            zoom = (float) Math.min(21, Math.log(fit) / Math.log(2));
            target = new LatLng((bounds.southwest.a + bounds.northeast.a) / 2, (bounds.southwest.b + bounds.northeast.b) / 2);
        } else {
            if (update.target != null) target = update.target;
            if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        }
        view.requestLayout();
        view.invalidate();
    }

    /** Animates the camera: here the same as moving it. */
    public void b(CameraUpdate update) {
        a(update);
    }

    public UiSettings a() {
        return uiSettings;
    }

    public void a(k listener) {
        mapClick = listener;
    }

    public void a(l listener) {
        mapLongClick = listener;
    }

    public void a(i adapter) {
        windowAdapter = adapter;
    }

    public void a(OnMarkerClickListener listener) {
        markerClick = listener;
    }

    public void a(OnInfoWindowClickListener listener) {
        windowClick = listener;
    }

    public LatLng cameraTarget() {
        return target;
    }

    public float cameraZoom() {
        return zoom;
    }

    /** Removes a marker, circle or polyline; removing twice does nothing. */
    public void remove(Object item) {
        if (item instanceof Marker) {
            hideInfoWindow((Marker) item);
            view.removeView(((Marker) item).getView());
        }
        shapes.remove(item);
        view.invalidate();
    }

    public void showInfoWindow(Marker marker) {
        if (marker.getView().getParent() == null) return;
        hideInfoWindow(shown);
        View content = windowAdapter == null ? null : windowAdapter.a(marker);
        FrameLayout frame = new FrameLayout(view.getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return true;
            }
        };
        if (content == null) {
            content = windowAdapter == null ? null : windowAdapter.b(marker);
            if (content == null) {
                TextView text = new TextView(view.getContext());
                text.setText(marker.c());
                content = text;
            }
            int pad = (int) (8 * density());
            frame.setPadding(pad, pad, pad, pad);
            frame.setBackgroundColor(Color.WHITE);
        }
        frame.addView(content, wrap());
        frame.setOnClickListener(v -> {
            if (windowClick != null) windowClick.onInfoWindowClick(marker);
        });
        shown = marker;
        window = frame;
        view.addView(frame, wrap());
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == shown) {
            view.removeView(window);
            shown = null;
            window = null;
        }
    }

    public float pixelsPerDegree() {
        // Latitude and longitude share this one scale, so this map is not Mercator as in Play
        // services, and north-south distances away from the equator come out shorter than there.
        return (float) (256 * Math.pow(2, zoom) / 360 * density());
    }

    public PointF toScreen(LatLng point) {
        float ppd = pixelsPerDegree();
        return new PointF((float) (width() / 2f + (point.b - target.b) * ppd), (float) (height() / 2f - (point.a - target.a) * ppd));
    }

    public LatLng fromScreen(float x, float y) {
        float ppd = pixelsPerDegree();
        return new LatLng(target.a - (y - height() / 2f) / ppd, target.b + (x - width() / 2f) / ppd);
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /**
     * Before layout the width reads 0, and this stub assumes 1080 pixels (and 1920 high below), so
     * a bounds camera change still goes through. Play services instead throws
     * IllegalStateException when a newLatLngBounds change meets a map that is not yet laid out.
     */
    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    private static FrameLayout.LayoutParams wrap() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnMarkerClickListener {
        /** True means the click was handled. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** The map's view. */
    public class MapView extends FrameLayout {
        private PointF touch;

        MapView(Context context) {
            super(context);
            setBackgroundColor(0xffeae6df);
            setWillNotDraw(false);
            setOnClickListener(v -> {
                if (mapClick != null) mapClick.a(touched());
            });
            setOnLongClickListener(v -> {
                if (mapLongClick != null) mapLongClick.a(touched());
                return true;
            });
        }

        private LatLng touched() {
            return touch == null ? target : fromScreen(touch.x, touch.y);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            touch = new PointF(event.getX(), event.getY());
            return super.dispatchTouchEvent(event);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int n = 0; n < getChildCount(); n++) {
                View child = getChildAt(n);
                Marker marker = child == window ? shown : (Marker) child.getTag();
                PointF p = toScreen(marker.b());
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                int y = (int) p.y - h - (child == window ? marker.getView().getMeasuredHeight() : 0);
                child.layout((int) p.x - w / 2, y, (int) p.x - w / 2 + w, y + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Object shape : shapes) {
                if (shape instanceof d) ((d) shape).draw(canvas); else ((g) shape).draw(canvas);
            }
        }
    }
}
