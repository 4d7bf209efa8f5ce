package timer;

/** A timer's controller: while active, its ticker runs. */
public class TimerController {
    /** The ticker a timer drives. */
    public interface Ticker {
        void start();
    }

    public boolean isActive;
    public Ticker ticker;
}
