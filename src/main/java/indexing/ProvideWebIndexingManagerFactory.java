package indexing;

/**
 * Gives the graph its WebIndexingManager: the one implementation, as the interface.
 */
public final class ProvideWebIndexingManagerFactory {
    public static WebIndexingManager provideWebIndexingManager(WebIndexingManagerImpl impl) {
        return impl;
    }

    private ProvideWebIndexingManagerFactory() {
    }
}
