package com.ralbenex.libs.event.bus;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class R {
    private R() {
    }
}
