/*
 * Groups of Android permission names requested as one: external storage read and write, and fine
 * and coarse location.
 */
package com.syravel.weex.utils.permission;

import android.Manifest;

/**
 * The permissions the screens ask for together.
 */
public class PermissionsConfig {

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
}
