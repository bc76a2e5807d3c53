package com.dd.mta;

public final class R {

    private R() {}
}
