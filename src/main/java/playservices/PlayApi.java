package playservices;

/** A Play services API. */
public class PlayApi {
    public final String name;

    public PlayApi(String name) {
        this.name = name;
    }
}
