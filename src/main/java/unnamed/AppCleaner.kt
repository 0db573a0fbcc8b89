package unnamed

/** Empties the local data: the stored user, conversations and messages, and the key-value store. */
object AppCleaner {
    fun clear() {
        LocalStore.store.removeAllObjects()
        Preferences.clear()
    }
}
