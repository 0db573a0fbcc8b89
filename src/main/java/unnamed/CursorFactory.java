package unnamed;

/**
 * Creates the typed cursor of an entity; the entity infos hand it to ObjectBox.
 */
public interface CursorFactory<T> extends io.objectbox.internal.CursorFactory<T> {
}
