package a0;

/** Camera metadata (camera-pipe). */
public interface u_2 {
}
