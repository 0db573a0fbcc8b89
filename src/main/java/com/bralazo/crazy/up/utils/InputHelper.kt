package com.bralazo.crazy.up.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard for an input view, then runs the given step. */
class InputHelper(activity: Activity?) {
    private val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

    fun showKeyboard(view: View, then: Runnable) {
        view.requestFocus()
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        then.run()
    }

    fun hideKeyboard(view: View, then: Runnable) {
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        then.run()
    }
}
