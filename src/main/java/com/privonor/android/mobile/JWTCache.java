/*
 * Caches decoded JWTs keyed by the raw token string, so repeated decode calls skip parsing. decode
 * runs under stateLock. It looks the token up, and on a miss it parses the token, trims the map
 * from its least-recently-used end and stores the result. evictAllStale, evictAll and shutdown
 * change the same map under the same lock. create registers the cache with the application context
 * so Android memory callbacks can drop entries, and shutdown unregisters it and makes every later
 * decode fail.
 */
package com.privonor.android.mobile;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

@AnyThread
final class JWTCache implements ComponentCallbacks2 {
    /**
     * Guards both entries and context; every read or write of either happens inside a synchronized
     * block on this object.
     */
    @NonNull
    private final Object stateLock = new Object();


    /**
     * Non-null until shutdown; decode treats null as the sign that the cache is closed.
     */
    @Nullable
    private Context context;

    private static final int DEFAULT_MAX_CAPACITY = 8;
    private final int maxCapacity;

    /**
     * 1000 ms × 60 × 5 = 300000 ms, which is five minutes.
     */
    private static final long DEFAULT_ENTRY_TTL_MILLIS = (1000 * 60 * 5);
    private final long entryTtlMillis;

    @NonNull
    private final LinkedHashMap<String, CacheEntry> entries;

    private JWTCache(@NonNull Context context, int provisionalMaxCapacity, @Nullable Long provisionalEntryTtlMillis) {
        this.context = context;

        // A capacity of zero or less falls back to 8, and a null TTL falls back to five minutes.
        this.maxCapacity = provisionalMaxCapacity > 0 ? provisionalMaxCapacity : DEFAULT_MAX_CAPACITY;
        this.entryTtlMillis = provisionalEntryTtlMillis != null ? provisionalEntryTtlMillis : DEFAULT_ENTRY_TTL_MILLIS;

        // The third argument switches the map to access order, so iteration starts at the entry
        // least recently read or written; evictOldestUnsafe relies on this order.
        this.entries = new LinkedHashMap<>(this.maxCapacity, 0.75f, true);

        Logger.debug("[JWTCache] Initialized (max_capacity=%d ttl=%s)", maxCapacity, entryTtlMillis <= 0 ? "persistent" : (entryTtlMillis / 1000f) + "sec");
    }

    @NonNull
    public Either<Error, DecodedJWT> decode(@NonNull String rawToken) {
        Logger.debug("[JWTCache] Received a request to decode JWT");

        return NonEmptyString
                .of(rawToken, () -> Error.of("Tried to decode an invalid token"))
                .flatMapRight(token -> {
                    synchronized (this.stateLock) {
                        if (this.context == null) {
                            return Either.left(Error.of("Cache has been shutdown, a new instance must be created"));
                        }

                        // elapsedRealtime is monotonic, so entry ages do not change when the wall
                        // clock is adjusted.
                        final long nowMillis = SystemClock.elapsedRealtime();

                        Either<Error, CacheEntry> decodingResult;

                        final CacheEntry cachedEntry = this.entries.get(token.toString());
                        if (cachedEntry != null) {
                            Logger.debug("[JWTCache] Found an existing cached decoded JWT");

                            // A hit stores a fresh access time, so the TTL counts from the last
                            // use rather than from the first decode.
                            decodingResult = Either.right(cachedEntry.withLastAccessTimeMillis(nowMillis));
                        } else {
                            Logger.debug("[JWTCache] No cached decoded JWT, decoding and caching");

                            decodingResult = DecodedJWT
                                    .parse(token.toString())
                                    .mapRight(decodedToken -> new CacheEntry(decodedToken, nowMillis));

                            // Make room for the new entry, dropping expired ones along the way
                            if (decodingResult.isRight()) {
                                // Forces just enough evictions to leave room for one more entry.
                                // With maxCapacity 8 and 8 entries the count is 1; with 5 entries
                                // it is -2, so nothing is forced. After the count runs out,
                                // eviction goes on only while the head entry is expired. The
                                // one-element array lets the lambda change the counter.
                                int[] evictCount = { this.entries.size() - this.maxCapacity + 1 };
                                this.evictOldestUnsafe(entry -> evictCount[0]-- > 0 || entry.isExpired(nowMillis, entryTtlMillis));
                            }
                        }

                        // On a hit this replaces the entry with its refreshed copy and moves it to
                        // the tail; when parsing fails nothing is stored and the Left is returned.
                        decodingResult
                                .ifRight(entry ->
                                        this.entries.put(token.toString(), entry));

                        return decodingResult
                                .mapRight(entry -> entry.decodedJWT);
                    }
                });
    }

    public void evictAllStale() {
        Logger.debug("[JWTCache] Evicting stale entries..");

        final long nowMillis = SystemClock.elapsedRealtime();

        synchronized (this.stateLock) {
            this.evictOldestUnsafe(entry -> entry.isExpired(nowMillis, this.entryTtlMillis));
        }
    }

    public void evictAll() {
        synchronized (this.stateLock) {
            Logger.debug("[JWTCache] Evicting everything (num_entries=%d)..", this.entries.size());

            this.entries.clear();
        }
    }

    public void shutdown() {
        Logger.debug("[JWTCache] Shutdown");

        @Nullable
        Context localContext;

        synchronized (this.stateLock) {
            this.entries.clear();
            localContext = this.context;
            // Clearing context under the lock makes concurrent and later decode calls return an
            // error; unregistering then happens outside the lock.
            this.context = null;
        }

        if (localContext != null) {
            localContext.unregisterComponentCallbacks(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // The three milder levels drop only expired entries, and the four harsher ones empty the
        // cache; any other level is ignored.
        switch (level) {
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_UI_HIDDEN: {
                Logger.debug("[JWTCache] onTrimMemory (level=%d): evicting stale only..", level);
                this.evictAllStale();
                break;
            }

            case TRIM_MEMORY_BACKGROUND:
            case TRIM_MEMORY_COMPLETE:
            case TRIM_MEMORY_RUNNING_CRITICAL:
            case TRIM_MEMORY_MODERATE: {
                Logger.debug("[JWTCache] onTrimMemory (level=%d): evicting all..", level);
                this.evictAll();
                break;
            }
        }
    }

    @Override
    public void onLowMemory() {
        Logger.debug("[JWTCache] Handling `onLowMemory`..");
        this.evictAll();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // do nothing
    }


    @NonNull
    public static Either<Error, JWTCache> create(@NonNull Context context, int maxCapacity, @Nullable Long entryTtlMillis) {
        try {
            // Only the application context is kept and registered; any exception thrown while
            // getting it or registering becomes a Left instead of escaping.
            Context notNullContext = context.getApplicationContext();

            JWTCache cache = new JWTCache(notNullContext, maxCapacity, entryTtlMillis);

            notNullContext.registerComponentCallbacks(cache);

            return Either.right(cache);
        }
        catch (Exception e) {
            Logger.errorD(e, "Failed to register a callback with the application context");

            return Either.left(Error.of("Failed to register a callback with the application context"));
        }
    }

    /**
     * Caller must hold stateLock. Walks from the least recently accessed entry and removes entries
     * while pred returns true, stopping at the first false. Access order and lastAccessTimeMillis
     * rise together, so once one entry is unexpired, all later entries are too.
     */
    private void evictOldestUnsafe(@NonNull Function<CacheEntry, Boolean> pred) {
        if (this.entries.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<String, CacheEntry>> it = this.entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, CacheEntry> entry = it.next();

            final boolean evict = pred.apply(entry.getValue());
            if (!evict) {
                break;
            }

            it.remove();

            Logger.debug("[JWTCache] Evicted an entry");
        }
    }

    private static final class CacheEntry {
        @NonNull
        public final DecodedJWT decodedJWT;

        public final long lastAccessTimeMillis;

        public CacheEntry(@NonNull DecodedJWT decodedJWT, long lastAccessTimeMillis) {
            this.decodedJWT = decodedJWT;
            this.lastAccessTimeMillis = lastAccessTimeMillis;
        }

        @NonNull
        public CacheEntry withLastAccessTimeMillis(long lastAccessTimeMillis) {
            return new CacheEntry(this.decodedJWT, lastAccessTimeMillis);
        }

        /**
         * Example: last access at 1000, now at 301000, TTL 300000 gives an age of 300000, which
         * counts as expired. A TTL of zero or less is persistent and never expires.
         */
        public boolean isExpired(long nowMillis, long ttlMillis) {
            return ttlMillis > 0 && (nowMillis - this.lastAccessTimeMillis) >= ttlMillis;
        }
    }
}
