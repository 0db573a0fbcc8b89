/*
 * Checks the order of preference in DeviceIdStore.getDeviceId: ANDROID_ID when it is set,
 * otherwise a value stored through setDeviceId, otherwise "0". One store instance is used
 * throughout, and ANDROID_ID is changed between calls to step through each case.
 */
package unnamed

import android.provider.Settings
import com.bralazo.crazy.up.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class DeviceIdStoreTest {
    @Test
    fun prefersTheDeviceIdThenTheStoredOneThenZero() {
        val context = RuntimeEnvironment.getApplication()
        val store = DeviceIdStore(context)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, null)
        assertEquals("0", store.getDeviceId())
        store.setDeviceId("stored")
        assertEquals("stored", store.getDeviceId())
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "android-1")
        assertEquals("android-1", store.getDeviceId())
    }
}
