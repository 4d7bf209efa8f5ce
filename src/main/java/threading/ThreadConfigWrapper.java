package threading;

/** Camera threads made from a camera.config.ThreadConfig. */
public class ThreadConfigWrapper {
    public final Object config;

    public ThreadConfigWrapper(Object config) {
        this.config = config;
    }
}
