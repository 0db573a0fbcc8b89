package unnamed;

/**
 * Reads an entity's id for ObjectBox.
 */
public interface IdGetter<T> extends io.objectbox.internal.IdGetter<T> {
}
