package com.velberio.pf.util;

import java.text.DecimalFormat;

/**
 * Prices in dong, grouped by thousands: 150000 gives "150,000 VND".
 */
public final class PriceFormat {

    public static String format(double price) {
        // Rounds half-even to whole dong, so 1500.5 gives "1,500 VND"; the separator follows the
        // default locale.
        return new DecimalFormat("#,##0").format(price) + " VND";
    }
}
