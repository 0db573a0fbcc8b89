package com.richox.base

/** Stand-in for the rewards SDK's init settings: app id, device id and channel. */
class CommonBuilder private constructor(val appId: String?, val deviceId: String?, val channel: String?) {
    class Builder {
        private var appId: String? = null
        private var deviceId: String? = null
        private var channel: String? = null

        fun setAppId(appId: String?) = apply { this.appId = appId }
        fun setDeviceId(deviceId: String?) = apply { this.deviceId = deviceId }
        fun setChannel(channel: String?) = apply { this.channel = channel }
        fun build() = CommonBuilder(appId, deviceId, channel)
    }
}
