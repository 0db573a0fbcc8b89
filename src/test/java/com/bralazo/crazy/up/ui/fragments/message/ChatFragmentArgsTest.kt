/*
 * Checks ChatFragmentArgs.fromBundle. It reads all three keys. A missing "name" and a null "name"
 * each throw IllegalArgumentException with the exact messages shown.
 */
package com.bralazo.crazy.up.ui.fragments.message

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import com.bralazo.crazy.up.AppTestRunner

@RunWith(AppTestRunner::class)
class ChatFragmentArgsTest {
    private fun bundle(id: String?, name: String?) = Bundle().apply {
        putString("conversationId", id)
        putString("name", name)
        putInt("category", 10)
    }

    @Test
    fun fromBundleReadsAllArgumentsAndRejectsMissingOrNull() {
        val args = ChatFragmentArgs.fromBundle(bundle("c1", "Guide"))
        assertEquals("c1", args.conversationId)
        assertEquals("Guide", args.name)
        assertEquals(10, args.category)

        // This bundle lacks both "name" and "category". The error names "name", so "name" is
        // checked first.
        val missing = Bundle().apply { putString("conversationId", "c1") }
        val e1 = assertThrows(IllegalArgumentException::class.java) { ChatFragmentArgs.fromBundle(missing) }
        assertEquals("Required argument \"name\" is missing and does not have an android:defaultValue", e1.message)
        val e2 = assertThrows(IllegalArgumentException::class.java) { ChatFragmentArgs.fromBundle(bundle("c1", null)) }
        assertEquals("Argument \"name\" is marked as non-null but was passed a null value.", e2.message)
    }
}
