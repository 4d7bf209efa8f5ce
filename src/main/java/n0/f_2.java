package n0;

/** CameraX config: a is the camera executor. */
public final class f_2 {
    public final java.util.concurrent.Executor a;

    public f_2(java.util.concurrent.Executor a) {
        this.a = a;
    }
}
