package androidx.lifecycle;

/** A mutable holder of one value (a MutableLiveData-like data holder). */
public class d0_2 {
    public volatile Object value;
}
