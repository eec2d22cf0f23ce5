package app.contracts;

/**
 * This interface is implemented by classes
 * and it provides the get() method
 * that is used to return an object.
 */
public interface Supplier<T> {
    /**
     * Returns the supplied value; whether each call yields a new object depends on the
     * implementation.
     */
    T get();
}
