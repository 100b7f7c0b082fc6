package com.velberio.pf.util;

/**
 * The services the map can show; the values are the type slider's slots.
 */
public final class ServiceType {
    /**
     * Slot indexes of the type slider, so these values must match the order of its slots.
     */
    public static final int PARKING = 0;
    public static final int RESCUE = 1;
}
