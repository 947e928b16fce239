package com.zalrilin.fytxcr.sy37;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
