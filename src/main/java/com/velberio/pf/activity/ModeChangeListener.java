/*
 * Switches MainActivity between rescue and parking mode when the range slider's value changes.
 * Each branch stores the new serviceType, sets the radius seek bar's maximum and swaps the
 * slider's button icon. It also swaps the highlight colours of the two mode labels, then calls
 * resetMap and updateSearchArea, in that order. Slider values that match neither ServiceType
 * constant are ignored.
 */
package com.velberio.pf.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.customcomponent.OnValueChangedListener;
import com.velberio.pf.customcomponent.RangeSliderView;
import com.velberio.pf.util.ServiceType;

class ModeChangeListener implements OnValueChangedListener {
    final MainActivity activity;
    final RangeSliderView slider;

    ModeChangeListener(MainActivity mainActivity, RangeSliderView rangeSliderView) {
        this.activity = mainActivity;
        this.slider = rangeSliderView;
    }

    @Override
    public void onValueChanged(int value) {
        // The slider value is compared directly with the ServiceType constants, so slider
        // positions must use the same numbers.
        if (value == ServiceType.RESCUE) {
            this.activity.serviceType = ServiceType.RESCUE;
            ((SeekBar) this.activity.findViewById(R.id.seekbar_radius)).setMax(200);
            this.slider.buttonIconRes = R.drawable.ic_repair_button_48;
            ((TextView) this.activity.activity.findViewById(R.id.tv_rescue_type)).setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
            ((TextView) this.activity.activity.findViewById(R.id.tv_parking_type)).setTextColor(this.activity.getResources().getColor(R.color.colorPrimaryBlur));
            // serviceType is already updated here, so resetMap and updateSearchArea both run with
            // the new mode stored.
            this.activity.resetMap();
            this.activity.updateSearchArea();
        } else if (value == ServiceType.PARKING) {
            this.activity.serviceType = ServiceType.PARKING;
            ((SeekBar) this.activity.findViewById(R.id.seekbar_radius)).setMax(this.activity.seekbarMax);
            this.slider.buttonIconRes = R.drawable.ic_parking_button_48;
            ((TextView) this.activity.activity.findViewById(R.id.tv_rescue_type)).setTextColor(this.activity.getResources().getColor(R.color.colorPrimaryBlur));
            ((TextView) this.activity.activity.findViewById(R.id.tv_parking_type)).setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
            this.activity.resetMap();
            this.activity.updateSearchArea();
        }
    }
}
