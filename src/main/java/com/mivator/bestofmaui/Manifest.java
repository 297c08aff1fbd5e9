/*
 * Holds the maps receive permission name as a string constant.
 */
package com.mivator.bestofmaui;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.mivator.bestofmaui.permission.MAPS_RECEIVE";
    }
}
