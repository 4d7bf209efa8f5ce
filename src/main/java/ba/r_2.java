package ba;

import m2.d_2;

/** A listener holder: o() gives the current listener key pair, c is the held listener. */
public class r_2 {
    public Object c;

    public d_2 o() {
        return (d_2) c;
    }
}
