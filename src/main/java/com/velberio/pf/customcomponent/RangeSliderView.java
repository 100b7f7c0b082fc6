/*
 * Draws a bar of evenly spaced slots with a filled circle, the slider, on the selected one, and
 * turns a finger lift into a new index. The constructor reads colours and size shares from XML and
 * registers a RangeSliderPreDrawListener with the view tree. slotX, rowHeight and the two indexes
 * are shared by touch handling and drawing. On a lift the indexes change at once and the listener
 * is told. A ValueAnimator running from 1 to 0 then drives currentAnimationValue, so onDraw slides
 * the slider from the old slot to the new one.
 */
package com.velberio.pf.customcomponent;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of rangeCount slots; the selected slot carries the slider with the button icon. A tap or a
 * drag ends on the nearest slot, which slides into place and is reported by its index.
 */
public class RangeSliderView extends View implements ValueAnimator.AnimatorUpdateListener {

    /** Drawable resource shown on the slider. */
    public int buttonIconRes;
    /** Share of the way back to the previous slot that the slider is still drawn at; 0 when settled. */
    float currentAnimationValue;

    /**
     * These colours fill the bar and the slots at or left of the slider, and the rest of the bar.
     */
    private int filledColor;
    private int emptyColor;
    /**
     * The size shares are fractions of rowHeight, not of the width: with rowHeight 100 and a
     * slider share of 0.4, the slider radius is 40 px.
     */
    private float barHeightPercent;
    private int rangeCount;
    private float slotRadiusPercent;
    private float sliderRadiusPercent;

    /**
     * rowHeight stays 0 until setRowHeight is called, so every size derived from it is 0 until
     * then.
     */
    private int rowHeight;
    /**
     * slotX starts empty, so onDraw returns early and nearestSlot returns -1 before the first
     * layout.
     */
    private float[] slotX = new float[0];
    private int currentIndex;
    private int previousIndex;
    private OnValueChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes follow StyleableAttributes.attributeIds.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.attributeIds);
        filledColor = a.getColor(0, 0xFF1E88E5);
        emptyColor = a.getColor(1, 0xFFBDBDBD);
        barHeightPercent = a.getFloat(2, 0.1f);
        rangeCount = a.getInt(3, 2);
        slotRadiusPercent = a.getFloat(4, 0.125f);
        sliderRadiusPercent = a.getFloat(5, 0.4f);
        // The TypedArray goes back to the system pool and must not be read after this.
        a.recycle();
        getViewTreeObserver().addOnPreDrawListener(new RangeSliderPreDrawListener(this));
    }

    public void setRangeCount(int rangeCount) {
        this.rangeCount = rangeCount;
        updateLayoutPositions();
    }

    public void setOnSlideListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    /** Spreads the slots evenly between the slider's radius from either edge. */
    void updateLayoutPositions() {
        float margin = sliderRadiusPercent * rowHeight;
        // Example: width 500, rowHeight 100, slider share 0.4 gives a margin of 40; three slots
        // give a step of (500 - 80) / 2 = 210, so slots sit at 40, 250 and 460. With one slot, the
        // ternary avoids dividing by zero and puts the slot at the centre.
        float step = rangeCount > 1 ? (getWidth() - 2 * margin) / (rangeCount - 1) : 0;
        slotX = new float[rangeCount];
        for (int i = 0; i < rangeCount; i++) {
            slotX[i] = rangeCount > 1 ? margin + i * step : getWidth() / 2f;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift decides the slot. Returning true for down and move keeps the later events
        // of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = nearestSlot(event.getX());
            // -1 means there are no slots yet. Lifting on the current slot starts no animation and
            // fires no callback.
            if (index >= 0 && index != currentIndex) {
                previousIndex = currentIndex;
                currentIndex = index;
                // The value 1 draws the slider at previousIndex and 0 draws it at currentIndex.
                // The indexes are set first so that every frame interpolates between them.
                ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
                animator.addUpdateListener(this);
                animator.addListener(new RangeSliderAnimatorListener(this));
                animator.start();
                if (listener != null) {
                    // The listener gets the new index at once, before the slide finishes.
                    listener.onValueChanged(index);
                }
            }
            // performClick runs on every lift, moved or not, so click listeners and accessibility
            // see the tap.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int nearestSlot(float x) {
        int nearest = -1;
        for (int i = 0; i < slotX.length; i++) {
            // Strict less-than keeps the lower index on a tie: with slots at 40 and 250, x = 145
            // picks slot 0.
            if (nearest < 0 || Math.abs(x - slotX[i]) < Math.abs(x - slotX[nearest])) {
                nearest = i;
            }
        }
        return nearest;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        currentAnimationValue = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (slotX.length == 0) {
            return;
        }
        float y = rowHeight / 2f;
        // Example: moving from slot 0 at 40 to slot 1 at 250, a value of 0.25 gives 250 + (40 -
        // 250) * 0.25 = 197.5.
        float sliderX = slotX[currentIndex] + (slotX[previousIndex] - slotX[currentIndex]) * currentAnimationValue;
        paint.setStrokeWidth(barHeightPercent * rowHeight);
        paint.setColor(emptyColor);
        // The empty bar is drawn at full length first, so the filled stretch from the first slot
        // to the slider covers it.
        canvas.drawLine(slotX[0], y, slotX[slotX.length - 1], y, paint);
        paint.setColor(filledColor);
        canvas.drawLine(slotX[0], y, sliderX, y, paint);
        for (float x : slotX) {
            // A slot is filled when it sits at or left of the slider, so slots change colour as a
            // slide passes them.
            paint.setColor(x <= sliderX ? filledColor : emptyColor);
            canvas.drawCircle(x, y, slotRadiusPercent * rowHeight, paint);
        }
        float radius = sliderRadiusPercent * rowHeight;
        paint.setColor(filledColor);
        // The slider is drawn last so it sits over the bar and the slots.
        canvas.drawCircle(sliderX, y, radius, paint);
        if (buttonIconRes != 0) {
            // The icon is fetched again on every draw and fitted to the slider's square, 2 ×
            // radius on each side.
            Drawable icon = getContext().getDrawable(buttonIconRes);
            icon.setBounds((int) (sliderX - radius), (int) (y - radius), (int) (sliderX + radius), (int) (y + radius));
            icon.draw(canvas);
        }
    }
}
