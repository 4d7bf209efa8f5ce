/*
 * Describes one requested tile: type and x, y, z are fixed at construction, while zoom, pixel
 * size, centre, language, map type, scale, encryption and other strings are public fields set
 * afterwards and read through getters. Unset strings are empty and unset numbers zero.
 */
package com.huawei.hms.maps;

/** One tile the engine asks for. */
public class TileParams {
    private final String tileType;
    private final int x;
    private final int y;
    /**
     * z is a float kept apart from the zoom field; both are stored and returned as given.
     */
    private final float z;
    public float zoom;
    public int width;
    public int height;
    public double latitude;
    public double longitude;
    public String language = "";
    public String mapType = "";
    public String p = "";
    public String dataKey = "";
    public int scale;
    /**
     * Primitive fields left unset read as 0, so a caller cannot tell a real 0 from a field that
     * was never set.
     */
    public int encryption;

    public TileParams(String tileType, int x, int y, float z) {
        this.tileType = tileType;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getTileType() { return tileType; }
    public int getX() { return x; }
    public int getY() { return y; }
    public float getZ() { return z; }
    public float getZoom() { return zoom; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getLanguage() { return language; }
    public String getMapType() { return mapType; }
    public String getP() { return p; }
    public String getDataKey() { return dataKey; }
    public int getScale() { return scale; }
    public int getEncryption() { return encryption; }
}
