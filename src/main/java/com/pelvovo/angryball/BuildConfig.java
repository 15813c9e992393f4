package com.pelvovo.angryball;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
