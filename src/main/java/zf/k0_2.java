package zf;

/** A registration that can be undone. */
public interface k0_2 {
    void dispose();
}
