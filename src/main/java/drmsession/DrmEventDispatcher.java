package drmsession;

/** Sends DRM session events to listeners. */
public class DrmEventDispatcher {
}
