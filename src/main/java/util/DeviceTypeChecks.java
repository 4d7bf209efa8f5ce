/*
 * Matches the running device's Build fields against four lists, lower-casing each field before the
 * lookup, so list entries must be lower case to match. All four lists are empty here, so every
 * check returns false.
 */
package util;

import android.os.Build;

import java.util.Collections;
import java.util.List;

/** Checks of Build fields against lists of affected phones, models, devices and products (none listed here). */
public final class DeviceTypeChecks {
    public static final List<String> PHONES = Collections.emptyList();
    public static final List<String> MODELS = Collections.emptyList();
    public static final List<String> DEVICES = Collections.emptyList();
    public static final List<String> PRODUCTS = Collections.emptyList();

    private DeviceTypeChecks() {
    }

    public static boolean isListedPhone() {
        // The phone key joins brand and model with a single space, so brand "Foo" and model "Bar
        // 2" become "foo bar 2".
        return PHONES.contains((Build.BRAND + " " + Build.MODEL).toLowerCase());
    }

    public static boolean isListedModel() {
        return MODELS.contains(Build.MODEL.toLowerCase());
    }

    public static boolean isListedDevice() {
        return DEVICES.contains(Build.DEVICE.toLowerCase());
    }

    public static boolean isListedProduct() {
        return PRODUCTS.contains(Build.PRODUCT.toLowerCase());
    }
}
