// Stand-in for Play services' minified Polyline: a line through points, drawn by the stand-in map.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

public class g {
    private final GoogleMap map;
    private final PolylineOptions options;

    public g(GoogleMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public void a() {
        map.remove(this);
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public void draw(Canvas canvas) {
        Path path = new Path();
        for (LatLng point : options.points) {
            PointF p = map.toScreen(point);
            if (path.isEmpty()) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(options.width);
        paint.setColor(options.color);
        canvas.drawPath(path, paint);
    }
}
