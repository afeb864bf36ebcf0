package com.app.payusms;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
