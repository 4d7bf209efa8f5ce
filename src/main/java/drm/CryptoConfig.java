package drm;

/** Decoder crypto configuration of a DRM session. */
public interface CryptoConfig {
}
