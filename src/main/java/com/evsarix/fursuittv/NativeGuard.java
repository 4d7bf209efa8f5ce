package com.evsarix.fursuittv;

import android.util.Log;

import app.bridge3.LoadState;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * JNI bridge to the {@code fursuit_guard} native library (package/signer
 * integrity and anti-debug checks). When the library can't be loaded the
 * checks report {@link #FLAG_NATIVE_ERROR} instead of throwing.
 */
public final class NativeGuard {

  private static final String TAG = "NativeGuard";
  private static final String LIB_NAME = "fursuit_guard";

  /**
   * Check flags are separate bits and may be set together; test each one with a bitwise AND.
   */
  public static final int FLAG_PACKAGE_MISMATCH = 1 << 0;
  public static final int FLAG_SIGNER_MISMATCH  = 1 << 1;
  public static final int FLAG_TRACER_PID       = 1 << 2;
  public static final int FLAG_SUSPICIOUS_MAPS  = 1 << 3;
  /**
   * Bit 30 stays clear of the check bits and keeps the int positive; it is returned alone when the
   * native check cannot run.
   */
  public static final int FLAG_NATIVE_ERROR     = 1 << 30;

  public static final NativeGuard INSTANCE = new NativeGuard();

  /**
   * Lazy, one-shot load outcome, read from {@link #isAvailable()} /
   * {@link #loadError()}.
   */
  private static final Lazy loadState$delegate = LazyKt.lazy(() -> loadLibraryState());

  private NativeGuard() {}

  private static LoadState loadLibraryState() {
    try {
      System.loadLibrary(LIB_NAME);
      // An empty error string marks success.
      return new LoadState(true, "");
    } catch (Throwable t) {
      String msg = t.getMessage();
      // getMessage can be null; the class name keeps the error non-null.
      if (msg == null) msg = t.getClass().getSimpleName();
      Log.e(TAG, "Failed to load native guard library: " + msg, t);
      return new LoadState(false, msg);
    }
  }

  /**
   * Whether {@link #LIB_NAME} loaded successfully. Triggers the guarded
   * load on first access; subsequent calls return the cached flag.
   */
  public boolean isAvailable() {
    return getLoadState().loaded;
  }

  /**
   * The exception message captured on a failed load, or empty on success.
   */
  public String loadError() {
    return getLoadState().error;
  }

  /**
   * Returns the native build-tag string, or "" if the library isn't
   * loadable or the native call throws.
   */
  public String buildTag() {
    if (!isAvailable()) return "";
    try {
      // Also catches UnsatisfiedLinkError, for example when the library loads but lacks this
      // symbol.
      return nativeBuildTag();
    } catch (Throwable t) {
      return "";
    }
  }

  /**
   * Runs package + signer + anti-debug integrity checks. The caller
   * supplies the actual values and the native helper compares/flags.
   * Returns FLAG_NATIVE_ERROR if the library is missing or the native
   * call throws.
   */
  public int checkFlags(
      String actualPackage,
      String expectedPackage,
      String actualSigner,
      String expectedSigner
  ) {
    if (!isAvailable()) return FLAG_NATIVE_ERROR;
    try {
      return nativeIntegrityFlags(actualPackage, expectedPackage, actualSigner, expectedSigner);
    } catch (Throwable t) {
      Log.e(TAG, "nativeIntegrityFlags failed: " + t.getMessage(), t);
      return FLAG_NATIVE_ERROR;
    }
  }

  /** Lazy accessor for the one-shot load state. */
  private LoadState getLoadState() {
    return (LoadState) loadState$delegate.getValue();
  }

  private static native String nativeBuildTag();

  private static native int nativeIntegrityFlags(
    String actualPackage,
    String expectedPackage,
    String actualSigner,
    String expectedSigner
  );

  /** Attempts the library load and returns its outcome. */
  public static LoadState currentLoadState() {
    // Calls loadLibraryState directly, so it neither reads nor updates the cached state used by
    // isAvailable.
    return loadLibraryState();
  }
}
