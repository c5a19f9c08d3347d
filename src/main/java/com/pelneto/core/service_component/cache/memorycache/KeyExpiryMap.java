/*
 * Maps each key to an absolute expiry time in milliseconds and treats the key as present only
 * until that time passes. containsKey compares the stored time with System.currentTimeMillis and
 * removes the key once it has expired. get goes through containsKey, so lookups purge stale keys
 * as they meet them. Every overridden member is synchronized on the map.
 */
package com.pelneto.core.service_component.cache.memorycache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 给每个key加上过期时间
 */
public class KeyExpiryMap<K, V> extends ConcurrentHashMap<K, Long> {
    private static final int DEFAULT_CONCURRENCY_LEVEL = 16;
    private static final long serialVersionUID = 1L;
    /**
     * 构造函数
     * @param initialCapacity 初始容量
     * @param loadFactor      负载因子，默认是.75
     * @param concurrencyLevel 并发级别。哈希表是由多个独立锁定的区段组成，所以并发线程可以在（希望的）不同区段进行写操作而无需争用锁定
     */
    public KeyExpiryMap(int initialCapacity, float loadFactor, int concurrencyLevel) {
        super(initialCapacity, loadFactor, concurrencyLevel);
    }
    public KeyExpiryMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor, DEFAULT_CONCURRENCY_LEVEL);
    }
    public KeyExpiryMap(int initialCapacity) {
        super(initialCapacity);
    }
    public KeyExpiryMap() {
        super();
    }
    @Override
    public synchronized Long get(Object key) {
        // Example: after put(k, now + 5000), get returns that time for five seconds; the first
        // check after that deletes k and returns null.
        if (this.containsKey(key)) {// 没过期
            return (Long) super.get(key);
        } else { // 已经过期
            return null;
        }
    }

    @Override
    public synchronized Long put(K key, Long expireTime) {
        // Any existing entry, expired or not, is dropped before the new expiry time is stored.
        if (this.containsKey(key)) {
            this.remove(key);
        }
        return super.put(key, expireTime);
    }

    /**
     * 重写父类 ConcurrentHashMap的contains()判断，增加key是否已过期判断
     */
    @Override
    public synchronized boolean containsKey(Object key) {
	/* 当key存在时，判断key是否过期
	 * 存在，且未过期，则返回true，否则返回false
	 */
        Long expireTime = super.get(key);// 必须要有这个变量， 因为后面删除了key
        if (expireTime != null ) { // KEY存在
            // The comparison is strict, so a key whose expiry equals the current millisecond
            // already counts as expired.
            if (System.currentTimeMillis() < expireTime) { // 没过期
                return true;
            } else { // 已经过期， 删除该key
                this.remove(key);
                return false;
            }
        } else { // KEY 不存在
            return false;
        }
    }

    @Override
    public synchronized Long remove(Object key) {
        return super.remove(key);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }
}
