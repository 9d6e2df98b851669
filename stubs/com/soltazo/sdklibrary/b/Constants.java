package com.soltazo.sdklibrary.b;

/** Stand-in for the JOOX SDK's constants (not served by a registry). */
public final class Constants {
    /** The version of the data the SDK keeps in its preferences. */
    public static final String SP_DATA_VERSION = "1";
}
