package com.ralbenex.hti.module.cmd;

public final class R {
    private R() {}
}
