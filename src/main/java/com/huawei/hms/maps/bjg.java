package com.huawei.hms.maps;

/** A tile overlay: id, transparency, z-index, visibility and fade-in, and its cached tiles. */
public class bjg {
    private final String id;
    private float transparency;
    private float zIndex;
    private boolean visible = true;
    private boolean fadeIn = true;
    private boolean removed;
    public int cacheClears;

    public bjg(String id) {
        this.id = id;
    }

    /** Clears the cached tiles. */
    public void a() { cacheClears++; }
    /** Whether tiles fade in. */
    public boolean b() { return fadeIn; }
    public String c() { return id; }
    public float d() { return transparency; }
    public float e() { return zIndex; }
    public boolean f() { return visible; }
    /** Removes the overlay. */
    public void g() { removed = true; }
    public boolean isRemoved() { return removed; }
    public void a(boolean fadeIn) { this.fadeIn = fadeIn; }
    public void b(boolean visible) { this.visible = visible; }
    public void a(float transparency) { this.transparency = transparency; }
    public void b(float zIndex) { this.zIndex = zIndex; }
}
