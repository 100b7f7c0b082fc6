// Stand-in for the platform geocoding service: a Robolectric shadow of android.location.Geocoder that
// answers from the small offline gazetteer /gazetteer.tsv (name, street, ward, district, city, country, lat, lng).
package com.velberio.pf.stub;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static java.nio.charset.StandardCharsets.UTF_8;

@Implements(Geocoder.class)
public class GeocoderShadow {
    private static List<String[]> entries;
    private Locale locale = Locale.getDefault();

    @Implementation
    protected void __constructor__(Context context, Locale locale) {
        this.locale = locale;
    }

    /**
     * Always reports a geocoder, whereas the real isPresent is false on devices with no geocoding
     * backend.
     */
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /**
     * A null name throws NullPointerException in fold, where Geocoder throws
     * IllegalArgumentException; no network IOException can occur.
     */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        String query = fold(locationName);
        List<Address> result = new ArrayList<>();
        for (String[] e : entries()) {
            if (result.size() < maxResults && fold(String.join(" ", e)).contains(query)) result.add(toAddress(e));
        }
        return result;
    }

    /**
     * No range check here: Geocoder throws IllegalArgumentException for a latitude outside -90..90
     * or a longitude outside -180..180.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<String[]> sorted = new ArrayList<>(entries());
        sorted.sort(Comparator.comparingDouble(e -> Math.pow(Double.parseDouble(e[6]) - latitude, 2)
                + Math.pow(Double.parseDouble(e[7]) - longitude, 2)));
        List<Address> result = new ArrayList<>();
        for (String[] e : sorted.subList(0, Math.min(maxResults, sorted.size()))) result.add(toAddress(e));
        return result;
    }

    private Address toAddress(String[] e) {
        Address a = new Address(locale);
        for (int i = 0; i < 5; i++) a.setAddressLine(i, e[i + 1]);
        a.setFeatureName(e[0]);
        a.setLatitude(Double.parseDouble(e[6]));
        a.setLongitude(Double.parseDouble(e[7]));
        return a;
    }

    /** Lower case without Vietnamese accents, so "Bến Thành" finds "Ben Thanh". */
    private static String fold(String s) {
        return Normalizer.normalize(s.toLowerCase(Locale.ROOT), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").replace('đ', 'd').trim();
    }

    private static synchronized List<String[]> entries() {
        if (entries == null) {
            entries = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(
                    GeocoderShadow.class.getResourceAsStream("/gazetteer.tsv"), UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    if (!line.isBlank()) entries.add(line.split("\t"));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return entries;
    }
}
