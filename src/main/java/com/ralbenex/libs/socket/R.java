package com.ralbenex.libs.socket;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class R {
    private R() {
    }

}
