package com.huawei.hms.maps;

/** Title and snippet of the default info window. */
public class InfoWindowText {
    public final String title;
    public final String snippet;

    public InfoWindowText(String title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }
}
