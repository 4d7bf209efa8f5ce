package ab;

import java.util.ArrayList;

/**
 * R8-merged: a set builder (c holds the contributions added through n) or a backend component (c
 * holds its parent component); s() is the role TaskRunner kind 11 calls, whose body is not in the
 * repo.
 */
public class j_2 {
    public Object c;

    public j_2() {
    }

    public j_2(int expectedSize) {
        this.c = new ArrayList(expectedSize);
    }

    public void n(Object contribution) {
        ((ArrayList) this.c).add(contribution);
    }

    public void s() {
        throw new UnsupportedOperationException("not a role of this object");
    }
}
