/*
 * Holds six custom attribute ids in a fixed order; each position identifies one attribute.
 */
package com.velberio.pf.customcomponent;

import com.velberio.pf.R;

public final class StyleableAttributes {

    public static final int[] attributeIds = { R.attr.filledColor, R.attr.emptyColor, R.attr.barHeightPercent,
            R.attr.rangeCount, R.attr.slotRadiusPercent, R.attr.sliderRadiusPercent };
}
