package ads;

/**
 * Work put off until later, run once by runDeferred.
 */
public final class CustomTemplateAdFactory {
    public final Runnable deferred;

    public CustomTemplateAdFactory(Runnable deferred) {
        this.deferred = deferred;
    }

    public static void runDeferred(CustomTemplateAdFactory factory) {
        factory.deferred.run();
    }
}
