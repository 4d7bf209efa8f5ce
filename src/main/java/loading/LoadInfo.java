package loading;

/** Facts about one load. */
public class LoadInfo {
}
