/*
 * Static helpers for feature lookup, typed Bundle reads and writes, null-safe equality and a
 * compare-and-set retry. They share no state and can be called in any order.
 */
package app.player;

import util.QueryUtils;

import android.os.Bundle;

import com.google.android.gms.internal.pal.J5_2;
import com.google.android.gms.internal.pal.Wa;

import player.bridge.RequestOptions;
import config.FeatureConfig;
import feature.Feature;
import feature.FeatureManager;
import feature.FeatureRegistry;

import java.security.interfaces.ECPrivateKey;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class Utils implements J5_2 {

    /**
     * Returns true if any feature registered under the given name is enabled; with two features of
     * that name and only one switched on, the result is true. A name with no registered feature
     * throws instead of returning false.
     */
    public static boolean isFeatureEnabled(String featureName) {
        // Reading this field initialises the feature registry before the features are listed
        FeatureManager.Flag defaultFlag = FeatureRegistry.defaultFlag;
        Collection<Feature> features = FeatureManager.getFeatures();
        HashSet<Feature> matches = new HashSet<>();
        for (Feature feature : features) {
            if (feature.getName().equals(featureName)) {
                matches.add(feature);
            }
        }
        if (matches.isEmpty()) {
            throw new RuntimeException(QueryUtils.concat("Unknown feature ", featureName));
        }
        for (Feature match : matches) {
            if (match.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    public static Object getBundleValue(Bundle bundle, String key, Class type, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        // isAssignableFrom accepts subclasses, so an Integer stored under the key passes a Number
        // type and is returned, while a String checked against Long throws. A missing key or a
        // stored null returns defaultValue.
        if (type.isAssignableFrom(value.getClass())) {
            return value;
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, type.getCanonicalName(), value.getClass().getCanonicalName()));
    }

    public static boolean areEqual(Object first, Object second) {
        // The identity check comes first, so two nulls count as equal; a null first argument with
        // a non-null second returns false.
        if (first == second) {
            return true;
        }
        if (first != null) {
            return first.equals(second);
        }
        return false;
    }

    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater updater, Object target, Object expected, Object update) {
        boolean swapped;
        do {
            swapped = false;
            // A failed compareAndSet is retried only while the field still holds the expected
            // reference, compared by identity; once another value is seen, the method returns
            // false.
            if (updater.compareAndSet(target, expected, update)) {
                swapped = true;
            } else if (updater.get(target) != expected) {
                return false;
            }
        } while (!swapped);
        return true;
    }

    public static void putValue(Bundle bundle, Object value) {
        // Double and Long keep their numeric types; any other value, including an Integer, is
        // stored under "value" as its toString() text.
        if (value instanceof Double) {
            bundle.putDouble("value", ((Double) value).doubleValue());
            return;
        }
        if (value instanceof Long) {
            bundle.putLong("value", ((Long) value).longValue());
            return;
        }
        bundle.putString("value", value.toString());
    }

    public Utils(FeatureConfig featureConfig, RequestOptions requestOptions) {
    }

    public Utils(String name) {
    }

    public Utils(ECPrivateKey privateKey, byte[] data, String name, int value, Wa wa) {
    }
}
