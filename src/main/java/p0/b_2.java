package p0;

/** Video stabilization mode. */
public enum b_2 {
    UNSPECIFIED, OFF, ON, PREVIEW
}
