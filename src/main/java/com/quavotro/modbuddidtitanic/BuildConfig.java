package com.quavotro.modbuddidtitanic;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.quavotro.modbuddidtitanic";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String SERVER_URL = "https://raw.githubusercontent.com/example-user/titanic/main/titanic.json";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
