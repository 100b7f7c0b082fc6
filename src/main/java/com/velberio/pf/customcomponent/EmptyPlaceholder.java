/*
 * Declares an empty final class with no fields or methods.
 */
package com.velberio.pf.customcomponent;

public final class EmptyPlaceholder {
}
