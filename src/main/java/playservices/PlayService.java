package playservices;

import android.os.IBinder;

import services.BinderProxy;

/** A Play services service proxy. */
public class PlayService extends BinderProxy {
    public PlayService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
