package c0;

import java.util.ArrayList;
import java.util.List;

/** A group of cameras closed together; closed lists the ones already closed. */
public final class a_2 {
    public final List cameras = new ArrayList();
    public final List closed = new ArrayList();
}
