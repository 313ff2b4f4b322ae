package com.bramerel.funiaedit;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
