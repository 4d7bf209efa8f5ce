package u9;

/** Callback of an emoji metadata load. */
public interface dc {
    void a(Throwable throwable);

    void b(b7.i repo);
}
