package unnamed

import java.net.Inet4Address
import java.net.NetworkInterface

object IpProvider {
    /** The device's own IPv4 address, or null when it has none. */
    @JvmStatic
    fun getIp(): String? = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress
    } catch (e: Exception) {
        null
    }
}
