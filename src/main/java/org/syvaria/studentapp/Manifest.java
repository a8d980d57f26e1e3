/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a string constant.
 */
package org.syvaria.studentapp;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "org.syvaria.studentapp.permission.JPUSH_MESSAGE";
    }
}
