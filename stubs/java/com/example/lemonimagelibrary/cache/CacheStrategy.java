// Stand-in for the lemon image loader (com.example.lemonimagelibrary): where loaded images are
// kept; MEMORY_LRU_CACHE keeps them in a memory LRU cache.
package com.example.lemonimagelibrary.cache;

public enum CacheStrategy {
    MEMORY_LRU_CACHE
}
