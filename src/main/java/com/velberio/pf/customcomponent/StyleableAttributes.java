package com.velberio.pf.customcomponent;

public final class StyleableAttributes {

    /**
     * Attribute resource ids; their order sets the styleable indexes.
     */
    public static final int[] attributeIds = { 2130772105, 2130772106, 2130772107, 2130772108, 2130772109,
            2130772110 };
}
