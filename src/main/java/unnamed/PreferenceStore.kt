/*
 * Exposes the shared Preferences object through an instance property.
 */
package unnamed

object PreferenceStore {
    val instance: Preferences get() = Preferences
}
