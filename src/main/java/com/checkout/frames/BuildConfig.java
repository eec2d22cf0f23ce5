package com.checkout.frames;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.checkout.frames";

    public static final String LOGGING_IDENTIFIER = "com.checkout.frames-android";

    public static final String PRODUCT_IDENTIFIER = "com.github.checkout.frames-android";

    public static final String PRODUCT_NAME = "Checkout.com Frames Android SDK";

    public static final String PRODUCT_VERSION = "4.2.0";
}
