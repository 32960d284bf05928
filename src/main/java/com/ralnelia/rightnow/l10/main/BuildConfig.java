package com.ralnelia.rightnow.l10.main;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
