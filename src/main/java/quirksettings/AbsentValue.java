package quirksettings;

/** Marks an observable state that holds no value yet. */
public final class AbsentValue {
}
