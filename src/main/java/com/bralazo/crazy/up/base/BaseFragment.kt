/*
 * Gives screens a lookup of their navigation controller and at most one progress dialog at a time.
 * showLoading creates the dialog only when none is held, and hideLoading dismisses it and drops
 * it. Repeated shows therefore stack nothing, and a show after a hide builds a new dialog.
 */
package com.bralazo.crazy.up.base

import android.app.Dialog
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

open class BaseFragment : Fragment() {
    private var loading: Dialog? = null

    fun navController(): NavController = NavHostFragment.findNavController(this)

    /** Shows a progress dialog that cannot be cancelled until [hideLoading]. */
    fun showLoading() {
        if (loading == null) {
            loading = Dialog(requireContext()).apply {
                setContentView(ProgressBar(context))
                setCancelable(false)
                show()
            }
        }
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }
}
