package e4;

/** Extractor output: seek map, end of tracks, track by id. */
public interface r_2 {
    void c(d0_2 seekMap);

    void t();

    l0_2 z(int id, int type);
}
