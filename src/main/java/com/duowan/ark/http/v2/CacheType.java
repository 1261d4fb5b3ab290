package com.duowan.ark.http.v2;

/**
 * Where a request takes its answer from.
 */
public enum CacheType {
    /** Only the network; nothing is cached. */
    NetOnly,
    /** The network; the cache only when the network fails. The answer is cached. */
    NetFirst,
    /** The cache when it holds an answer, else the network. */
    CacheFirst,
    /** The cache, then the network as well. */
    CacheThenNet,
    /** Only the cache. */
    CacheOnly
}
