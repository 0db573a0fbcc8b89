package com.bralazo.crazy.up

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric runner that loads ObjectBox (and its JNI library) once, outside the sandboxes, and
 * gives each test class a sandbox of its own, so that the app's singletons start anew.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("io.objectbox.")
            .doNotAcquireClass("io.objectbox.internal.NativeLibraryLoader")
            .doNotAcquireClass("sandbox.of." + testClass.name)
            .build()

    companion object {
        /** ObjectBox's native library is served for x86_64 Linux only. */
        val hasObjectBox = System.getProperty("os.arch") in setOf("amd64", "x86_64")
    }
}

/** Runs [block] off the main thread while the main looper runs, as the app's callbacks need; 20 s at most. */
fun <T> runOnApp(block: suspend () -> T): T {
    val result = GlobalScope.async(Dispatchers.IO) { withTimeout(20_000) { block() } }
    while (!result.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return runBlocking { result.await() }
}
