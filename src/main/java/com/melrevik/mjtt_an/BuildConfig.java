package com.melrevik.mjtt_an;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
