package collect;

import java.util.Collection;

/** The collection whose elements are printed; printed as "(this Collection)" when it holds itself. */
public interface OwnerCollection extends Collection {
}
