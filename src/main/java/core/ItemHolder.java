package core;

import java.util.List;
import java.util.Set;

/** Requested features and the use cases they are for. */
public final class ItemHolder {
    public final Set features;
    public final List useCases;

    public ItemHolder(Set features, List useCases) {
        this.features = features;
        this.useCases = useCases;
    }
}
