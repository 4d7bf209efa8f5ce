package settings;

/** Location settings check: the request it checks and the code its resolution returns with. */
public abstract class LocationSetup {
    public Object request;
    public int requestCode;

    public abstract void start(Object request);
}
