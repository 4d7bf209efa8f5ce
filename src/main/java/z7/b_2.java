package z7;

import java.util.List;

/** Permission request callbacks. */
public interface b_2 {
    /** Permissions still to ask for. */
    void a(List needPermissions);

    /** The outcome of a permission request. */
    void g(List deniedPermissions, List grantedPermissions, List needPermissions);
}
