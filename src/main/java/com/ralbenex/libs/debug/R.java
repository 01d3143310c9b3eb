package com.ralbenex.libs.debug;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class R {
    private R() {
    }


}
