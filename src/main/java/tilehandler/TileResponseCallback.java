package tilehandler;

/** Receives one tile request's answer. */
public interface TileResponseCallback {
    void onFailure(int httpCode);

    void onResponse(byte[] tileContent, int httpCode);
}
