package agc.AgcEngine.Ayo.cache;

/**
 * A key-value cache storing typed values under string keys. Each typed setter has a variant with
 * an absolute expiry time in milliseconds, matching System.currentTimeMillis(). Setting a key
 * replaces any earlier value, whatever its type or expiry. A value must be read back with the
 * getter of the type it was stored as, because stored bytes carry no type tag. Getters return the
 * given default when the key is missing or expired. clear() removes only expired entries. unset
 * removes one key. unsetAll(key) removes every key that starts with the given prefix. unsetAll()
 * removes everything.
 */
public interface ICacheProvider {

    /**
     * @param key The key to get from the cache
     * @param defaultValue The value to return in case the key was not found
     * @return The cached bytes associated with the key, defaultValue otherwise
     */
    byte[] getBytes(String key, byte[] defaultValue);

    /**
     * @param key the Key to store the value to, any older value will be overridden
     * @param value The cached bytes
     */
    void set(String key, byte[] value);

    /**
     * @param key the Key to store the value to, any older value will be overridden
     * @param value The cached bytes
     * @param expiryTime The time, as {@link System#currentTimeMillis()}, after which the cached value should be cleared
     */
    void set(String key, byte[] value, long expiryTime);

    /**
     * @param key The key to get from the cache
     * @param defaultValue The value to return in case the key was not found
     * @return The cached String associated with the key, defaultValue otherwise
     */
    String get(String key, String defaultValue);

    /**
     * @param key the Key to store the value to, any older value will be overridden
     * @param value The cached String
     */
    void set(String key, String value);

    /**
     * @param key the Key to store the value to, any older value will be overridden
     * @param value The cached String
     * @param expiryTime The time, as {@link System#currentTimeMillis()}, after which the cached value should be cleared
     */
    void set(String key, String value, long expiryTime);

    /**
     * @param key The key to get from the cache
     * @param defaultValue The value to return in case the key was not found
     * @return The cached boolean associated with the key, defaultValue otherwise
     */
    boolean getBool(String key, boolean defaultValue);

    /**
     * @param key the Key to store the value to, any older value will be overridden
     * @param value The cached boolean
     */
    void set(String key, boolean value);

    /**
     * @param key   the Key to store the value to, any older value will be overridden
     * @param value The cached boolean
     * @param expiryTime The time, as {@link System#currentTimeMillis()}, after which the cached value should be cleared
     */
    void set(String key, boolean value, long expiryTime);

    /**
     * @param key The key to get from the cache
     * @param defaultValue The value to return in case the key was not found
     * @return The cached int associated with the key, defaultValue otherwise
     */
    int getInt(String key, int defaultValue);

    /**
     * @param key the Key to store the value to, any older value will be overridden
     * @param value The cached int
     */
    void set(String key, int value);

    /**
     * @param key   the Key to store the value to, any older value will be overridden
     * @param value The cached int
     * @param expiryTime The time, as {@link System#currentTimeMillis()}, after which the cached value should be cleared
     */
    void set(String key, int value, long expiryTime);

    /**
     * @param key The key to get from the cache
     * @param defaultValue The value to return in case the key was not found
     * @return The cached float associated with the key, defaultValue otherwise
     */
    float getFloat(String key, float defaultValue);

    /**
     * @param key the Key to store the value to, any older value will be overridden
     * @param value The cached float
     */
    void set(String key, float value);

    /**
     * @param key the Key to store the value to, any older value will be overridden
     * @param value The cached float
     * @param expiryTime The time, as {@link System#currentTimeMillis()}, after which the cached value should be cleared
     */

    void set(String key, float value, long expiryTime);

    /**
     * @param key The key to get from the cache
     * @param defaultValue The value to return in case the key was not found
     * @return The cached long associated with the key, defaultValue otherwise
     */
    long getLong(String key, long defaultValue);

    /**
     * @param key the Key to store the value to, any older value will be overridden
     * @param value The cached long
     */
    void set(String key, long value);

    /**
     * @param key   the Key to store the value to, any older value will be overridden
     * @param value The cached long
     * @param expiryTime The time, as {@link System#currentTimeMillis()}, after which the cached value should be cleared
     */
    void set(String key, long value, long expiryTime);


    /**
     * @param key The key to get from the cache
     * @param defaultValue The value to return in case the key was not found
     * @return The cached double associated with the key, defaultValue otherwise
     */
    double getDouble(String key, double defaultValue);

    /**
     * @param key the Key to store the value to, any older value will be overridden
     * @param value The cached double
     */
    void set(String key, double value);

    /**
     * @param key the Key to store the value to, any older value will be overridden
     * @param value The cached double
     * @param expiryTime The time, as {@link System#currentTimeMillis()}, after which the cached value should be cleared
     */
    void set(String key, double value, long expiryTime);

    /**
     * Cleanup all the expired entries
     */
    void clear();

    /**
     * Unset the value identified by key
     *
     * @param key
     */
    void unset(String key);

    /**
     * Unset all the values with their key starting with key
     *
     * @param key
     */
    void unsetAll(String key);

    /**
     * Unset all the values
     */
    void unsetAll();

}
