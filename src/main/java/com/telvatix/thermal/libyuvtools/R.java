package com.telvatix.thermal.libyuvtools;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}
}
