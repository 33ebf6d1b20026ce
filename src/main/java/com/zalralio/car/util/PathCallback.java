/*
 * Single-method listener through which PhotoPicker hands back its result string.
 */
package com.zalralio.car.util;

public interface PathCallback {
    void callback(String path);
}
