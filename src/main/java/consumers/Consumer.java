package consumers;

/** Takes values. */
public interface Consumer {
    void accept(Object value);
}
