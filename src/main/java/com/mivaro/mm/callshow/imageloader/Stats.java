/*
 * Counts cache hits; synchronized so that concurrent increments are not lost.
 */
package com.mivaro.mm.callshow.imageloader;

/**
 * 缓存命中统计
 */
class Stats {
    final Cache cache;
    int cacheHits;

    Stats(Cache cache) {
        this.cache = cache;
    }

    synchronized void recordHit() {
        cacheHits++;
    }
}
