package com.mivator.bestofmaui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
