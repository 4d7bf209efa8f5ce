package a0;

/** A background-removal config. */
public class k_2 {
    /** As a camera graph config (camera-pipe): the camera id, the session mode (2 = extension) and its listeners. */
    public String a;
    public int h;
    public Object k;
}
