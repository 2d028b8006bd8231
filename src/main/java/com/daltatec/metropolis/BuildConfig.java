package com.daltatec.metropolis;

/** Build constants, as the Android build would generate them. */
public final class BuildConfig {
    public static final String FLAVOR = "wmProdGeneric";
}
