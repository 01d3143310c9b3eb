package com.ralbenex.hti.module.media.ftp;

public final class R {

    private R() {
    }

}
