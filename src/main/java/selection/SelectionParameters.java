package selection;

/** Track selection parameters. */
public class SelectionParameters {
}
