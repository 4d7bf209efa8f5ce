package t9;

import java.util.HashMap;

/** The location client: available features, cached listeners (A) and its service. */
public class h_2 {
    public final HashMap A = new HashMap();
    public w8.c_2[] features;
    public Object service;

    public w8.c_2[] h() {
        return features;
    }

    public Object n() {
        return service;
    }
}
