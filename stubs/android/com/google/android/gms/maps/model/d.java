// Stand-in for Play services' minified Circle: a filled circle of a radius in metres, drawn by the
// stand-in map.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.google.android.gms.maps.GoogleMap;

public class d {
    private final GoogleMap map;
    private final CircleOptions options;

    public d(GoogleMap map, CircleOptions options) {
        this.map = map;
        this.options = options;
    }

    public void a() {
        map.remove(this);
    }

    public void draw(Canvas canvas) {
        PointF p = map.toScreen(options.center);
        float r = (float) (options.radius / 111320 * map.pixelsPerDegree());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(options.fillColor);
        canvas.drawCircle(p.x, p.y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        // Always 10 px here; Play services lets the options set it.
        paint.setStrokeWidth(10);
        paint.setColor(options.strokeColor);
        canvas.drawCircle(p.x, p.y, r, paint);
    }
}
