package com.example.ghalamhefz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
