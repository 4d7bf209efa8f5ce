package symbols;

/** A marker value. */
public class State {
    public final String name;

    public State(String name) {
        this.name = name;
    }
}
