package s3;

/** Work posted on a media period; kind 0 marks its tracks ended. */
public final class p_2 implements Runnable {
    public final s_2 target;
    public final int kind;

    public p_2(s_2 target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            target.tracksEnded = true;
        }
    }
}
