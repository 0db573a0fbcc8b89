/*
 * Returns the device id from DeviceIdProvider, falling back to a copy that setDeviceId keeps in
 * private preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class DeviceIdStore {
    public SharedPreferences prefs;

    public DeviceIdStore(Context context) {
        this.prefs = context.getSharedPreferences("npth",
                Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        String did = DeviceIdProvider.getInstance().getDeviceId();
        // Empty and "0" both mean no id, so the stored copy answers instead, itself defaulting to
        // "0".
        if (!TextUtils.isEmpty(did) && !"0".equals(did)) {
            return did;
        }
        return this.prefs.getString("device_id", "0");
    }

    public void setDeviceId(String did) {
        this.prefs.edit().putString("device_id", did).apply();
    }
}
