package n0;

/** A deferrable surface; j is the class of the component that owns it (MediaCodec, ...). */
public class x0_2 {
    public Class j;
}
