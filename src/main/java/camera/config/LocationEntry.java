package camera.config;

/** The camera pipe's flags; every flag keeps its default, so all instances are equal. */
public final class LocationEntry {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof LocationEntry;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "Flags()";
    }
}
