/*
 * Wraps an Android Address for list display and text entry. toString builds the suggestion text,
 * and getFullAddress builds the multi-line text put into input fields.
 */
package com.velberio.pf.model;

import android.location.Address;

public class SearchAddress {
    public Address address;

    public SearchAddress(Address address) {
        this.address = address;
    }

    public String getFullAddress() {
        String fullAddress = this.address.getAddressLine(0) + "\n";
        for (int i = 1; i < this.address.getMaxAddressLineIndex(); i++) {
            fullAddress = fullAddress + this.address.getAddressLine(i) + ", ";
        }
        // Example: with lines L0 to L3, so a max index of 3, the loop builds "L0\nL1, L2, " and
        // the substring trims the trailing ", " to give "L0\nL1, L2".
        return fullAddress.substring(0, fullAddress.length() - 2);
    }

    @Override
    public String toString() {
        // The feature name leads the text when present; address lines are then appended with no
        // separator between them.
        String searchTerm = this.address.getFeatureName() != null ? this.address.getFeatureName() + ", " : "";
        for (int i = 0; i < this.address.getMaxAddressLineIndex(); i++) {
            searchTerm = searchTerm + this.address.getAddressLine(i);
        }
        return searchTerm;
    }
}
