package com.bralazo.crazy.up.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

open class BaseDialog : DialogFragment() {
    /** A dialog without a title bar. */
    fun initWindow() {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
    }

    /** Only the dialog's own buttons close it. */
    fun initFlags() {
        isCancelable = false
    }

    fun navController(): NavController = NavHostFragment.findNavController(this)

    /** The nearest enclosing fragment of [type], or null. */
    fun <T : Fragment> findFragmentOf(type: Class<T>): T? {
        var fragment = parentFragment
        while (fragment != null) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            fragment = fragment.parentFragment
        }
        return null
    }
}
