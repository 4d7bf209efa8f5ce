// Stand-in for the Flutter embedding's PlatformViewsController: holds the view registry.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /** Reached only from a lambda-holder branch of the embedding's own code; nothing to do here. */
    public static void b(PlatformViewsController controller) {
    }
}
