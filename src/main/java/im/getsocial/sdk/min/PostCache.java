package im.getsocial.sdk.min;

/**
 * Keeps posts the service could not answer for yet; the key K is taken from the post V itself.
 */
public interface PostCache<K, V> {

    void put(V post);
}
