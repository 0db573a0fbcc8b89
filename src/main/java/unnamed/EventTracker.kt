package unnamed

/** The app's event calls; events go to EmbedAnalytics.reportEvent, user properties to Firebase. */
object EventTracker {
    /** Sends [name] with its parameters given as key, value, key, value, … */
    fun track(name: String, vararg keyValues: String) {
        val params = HashMap<String, String>()
        for (i in 0 until keyValues.size - 1 step 2) {
            params[keyValues[i]] = keyValues[i + 1]
        }
        logEvent(name, params)
    }

    fun trackError(name: String, vararg keyValues: String) {
        Logger.i("error event $name ${keyValues.joinToString()}")
        track(name, *keyValues)
    }

    fun trackEvent(name: String) = track(name)

    fun logEvent(name: String, params: Map<String, Any?>?) {
        EmbedAnalytics.getInstance().reportEvent(AppContext.get(), name, params?.mapValues { it.value.toString() })
    }

    fun setUserProperties(properties: Map<String, Any>) {
        for ((key, value) in properties) {
            EmbedAnalytics.getInstance().setFireBaseProperty(AppContext.get(), key, value.toString())
        }
    }

    fun setProperties(properties: Map<String, Any>) = setUserProperties(properties)
}
