/*
 * Holds the single setting that ImageLoader.setup reads to size its LruCache.
 */
package config;

/**
 * Cache settings of the local gallery's image loader.
 */
public final class LoaderConfig {
    /**
     * Memory cache size in kilobytes.
     */
    public int memCacheSize;

    /**
     * Example: a 256 MB maximum heap gives 65536 KB.
     */
    public void applyDefaults() {
        // A quarter of the memory the app may use.
        memCacheSize = Math.round(0.25f * Runtime.getRuntime().maxMemory() / 1024);
    }
}
