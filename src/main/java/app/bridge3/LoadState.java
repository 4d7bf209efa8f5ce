/*
 * Immutable value holding a load flag and an error text, compared and hashed by both fields.
 */
package app.bridge3;

/** Whether loading has finished, and the error message that goes with it. */
public final class LoadState {
    public final boolean loaded;
    public final String error;

    public LoadState(boolean loaded, String error) {
        this.loaded = loaded;
        this.error = error;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LoadState) {
                LoadState other = (LoadState) obj;
                // error is dereferenced here and in hashCode, so a LoadState with a null error
                // throws NullPointerException when compared to another LoadState or hashed.
                if (this.loaded == other.loaded && this.error.equals(other.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true; with error "x" (hash 120) the result is 1231 * 31
        // + 120 = 38281.
        int loadedHash = Boolean.hashCode(this.loaded) * 31;
        return this.error.hashCode() + loadedHash;
    }

    @Override
    public String toString() {
        return "LoadState(loaded=" + this.loaded + ", error=" + this.error + ")";
    }
}
