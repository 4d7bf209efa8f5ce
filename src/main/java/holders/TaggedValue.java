package holders;

/** A value slot with a tag. */
public final class TaggedValue {
    public final int tag;
    public final boolean flag;
    public Object value;

    public TaggedValue(int tag, boolean flag) {
        this.tag = tag;
        this.flag = flag;
    }
}
