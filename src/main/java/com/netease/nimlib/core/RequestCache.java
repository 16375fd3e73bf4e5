/*
 * Process-wide singleton cache keyed by request id. It holds each request with a timestamp, a
 * per-id set of items ordered by sort key, two id sets built with capacities 1000 and 100, and a
 * set of pending ids. Every method that takes an id treats null or empty as absent and returns
 * null, 0 or false, or does nothing. The maps are concurrent, and the id and pending sets are
 * touched only inside synchronized methods.
 */
package com.netease.nimlib.core;

import android.text.TextUtils;

import com.netease.nimlib.collection.LruSet;
import com.netease.nimlib.core.cache.CachedRequest;
import com.netease.nimlib.core.cache.RequestItem;
import com.netease.nimlib.core.request.RequestInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class RequestCache {

    private final LruSet<String> largeIdSet;
    private final LruSet<String> smallIdSet;
    private final ConcurrentHashMap<String, CachedRequest> requestMap;
    private final ConcurrentHashMap<String, SortedSet<RequestItem>> sortedSetMap;
    private Set<String> pendingSet;

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialised, which the JVM
     * does once and thread-safely on first use.
     */
    public static class InstanceHolder {
        private static final RequestCache INSTANCE = new RequestCache();

        public static RequestCache getInstance() {
            return INSTANCE;
        }
    }

    public static RequestCache getInstance() {
        return InstanceHolder.getInstance();
    }

    private RequestCache() {
        largeIdSet = new LruSet<>(1000);
        smallIdSet = new LruSet<>(100);
        requestMap = new ConcurrentHashMap<>();
        sortedSetMap = new ConcurrentHashMap<>();
        pendingSet = Collections.synchronizedSet(new HashSet<>());
    }

    public void reset() {
        // Intentionally empty.
    }

    /**
     * 缓存请求信息
     */
    public void putRequest(RequestInfo requestInfo, long currentTime) {
        // An existing entry is updated in place, keeping the same CachedRequest object, so anyone
        // holding it sees the new request and time. Only an id not yet in the map creates a new
        // entry.
        if (requestInfo == null) {
            return;
        }
        String requestId = requestInfo.getRequestId();
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        CachedRequest cached = requestMap.get(requestId);
        if (cached != null) {
            cached.setRequest(requestInfo);
            cached.setTime(currentTime);
        } else {
            requestMap.put(requestId, new CachedRequest(requestInfo, currentTime));
        }
    }

    /**
     * 获取缓存的请求
     */
    public RequestInfo getRequest(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        CachedRequest cached = requestMap.get(requestId);
        return cached == null ? null : cached.getRequest();
    }

    /**
     * Returns 0 both for an unknown id and for an empty one, so a result of 0 cannot tell a
     * missing request from a stored time of 0.
     */
    public long getRequestTime(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return 0L;
        }
        CachedRequest cached = requestMap.get(requestId);
        return cached == null ? 0L : cached.getTime();
    }

    /**
     * Updates only an existing entry; an unknown id is ignored and no entry is created for it.
     */
    public void setRequestTime(String requestId, long currentTime) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        CachedRequest cached = requestMap.get(requestId);
        if (cached != null) {
            cached.setTime(currentTime);
        }
    }

    public void removeRequest(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        requestMap.remove(requestId);
    }

    /**
     * With a null or empty list it returns the current set without creating one, and that set is
     * null if none exists yet. Otherwise it reuses the id's set or creates one. putIfAbsent
     * ensures that two threads racing to create the set both end up adding to the same instance.
     */
    public SortedSet<RequestItem> addAllSorted(String requestId, List<RequestItem> itemList) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        if (itemList == null || itemList.isEmpty()) {
            return sortedSetMap.get(requestId);
        }
        SortedSet<RequestItem> sortedSet = sortedSetMap.get(requestId);
        if (sortedSet == null) {
            // Items are ordered by ascending sort key, and the TreeSet treats items with equal
            // keys as duplicates. Adding keys 4, 2, 4 leaves two items, ordered 2 then 4, and the
            // second 4 is dropped. The wrapper is synchronized per call, so code that iterates the
            // returned set must synchronize on it.
            sortedSet = Collections.synchronizedSortedSet(new TreeSet<>((RequestItem item1, RequestItem item2) -> item1.getSortKey() - item2.getSortKey()));
            SortedSet<RequestItem> existing = sortedSetMap.putIfAbsent(requestId, sortedSet);
            if (existing != null) {
                sortedSet = existing;
            }
        }
        sortedSet.addAll(itemList);
        return sortedSet;
    }

    /**
     * Single-item form of addAllSorted with the same race handling when creating a set; a null
     * item returns the current set unchanged.
     */
    public SortedSet<RequestItem> addSorted(String requestId, RequestItem item) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        if (item == null) {
            return sortedSetMap.get(requestId);
        }
        SortedSet<RequestItem> sortedSet = sortedSetMap.get(requestId);
        if (sortedSet == null) {
            sortedSet = Collections.synchronizedSortedSet(new TreeSet<>((RequestItem item1, RequestItem item2) -> item1.getSortKey() - item2.getSortKey()));
            SortedSet<RequestItem> existing = sortedSetMap.putIfAbsent(requestId, sortedSet);
            if (existing != null) {
                sortedSet = existing;
            }
        }
        sortedSet.add(item);
        return sortedSet;
    }

    public SortedSet<RequestItem> getSortedSet(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        return sortedSetMap.get(requestId);
    }

    public void removeSortedSet(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        sortedSetMap.remove(requestId);
    }

    /**
     * Clears only the requests and the sorted sets; the two id sets and the pending set keep their
     * contents.
     */
    public void clearAll() {
        requestMap.clear();
        sortedSetMap.clear();
    }

    /**
     * Orders by ascending sort key: keys 2 and 5 give -3, so the item with key 2 comes first.
     * compareSortKeysByPriority, compareByPriority and compareByRank all produce this same order.
     */
    private static int compareSortKeys(RequestItem item1, RequestItem item2) {
        return item1.getSortKey() - item2.getSortKey();
    }

    private static int compareSortKeysByPriority(RequestItem item1, RequestItem item2) {
        return item1.getSortKey() - item2.getSortKey();
    }

    public static int compareByPriority(RequestItem item1, RequestItem item2) {
        return compareSortKeysByPriority(item1, item2);
    }

    public static int compareByRank(RequestItem item1, RequestItem item2) {
        return compareSortKeys(item1, item2);
    }

    public synchronized void addSmallId(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        smallIdSet.add(requestId);
    }

    public synchronized boolean containsSmallId(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return false;
        }
        return smallIdSet.contains(requestId);
    }

    public synchronized void addLargeId(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        largeIdSet.add(requestId);
    }

    public synchronized boolean containsLargeId(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return false;
        }
        return largeIdSet.contains(requestId);
    }

    /**
     * pendingSet is a synchronized set, and these methods also hold the instance lock, so adding,
     * checking and removing a pending id never interleave with one another.
     */
    public synchronized void addPending(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        pendingSet.add(requestId);
    }

    public synchronized boolean containsPending(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return false;
        }
        return pendingSet.contains(requestId);
    }

    public synchronized void removePending(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        pendingSet.remove(requestId);
    }
}
