package com.ralbenex.hti.module.ffmpeg;

public final class R {
    private R() {}
}
