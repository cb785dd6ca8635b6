package com.raldanor.storagewarfaredemo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
