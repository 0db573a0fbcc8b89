package com.bralazo.crazy.up

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/** Robolectric runner that loads ObjectBox (and its JNI library) once, outside the sandboxes. */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("io.objectbox.")
            .doNotAcquireClass("io.objectbox.internal.NativeLibraryLoader")
            .build()

    companion object {
        /** ObjectBox's native library is served for x86_64 Linux only. */
        val hasObjectBox = System.getProperty("os.arch") in setOf("amd64", "x86_64")
    }
}
