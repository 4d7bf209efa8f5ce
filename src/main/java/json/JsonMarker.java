package json;

/**
 * Marker interface without members.
 */
public interface JsonMarker {}
