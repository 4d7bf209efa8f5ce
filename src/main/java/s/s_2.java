package s;

/** The stream-spec resolver's camera config. */
public class s_2 {
}
