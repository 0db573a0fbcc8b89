package com.bralazo.crazy.up.base

import com.bralazo.crazy.up.utils.SystemUI

/** A screen of the navigation graph: back pops it. */
open class BaseNavigationFragment : BaseFragment() {
    fun getNavController() = navController()

    open fun onBackPressed() {
        navController().popBackStack()
    }

    open fun applySystemUi(systemUI: SystemUI) {
        systemUI.applyStatusBarHeight(requireView())
    }
}
