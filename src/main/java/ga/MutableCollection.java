package ga;

import java.util.Collection;

/** A collection that may be changed. */
public interface MutableCollection extends Collection {
}
