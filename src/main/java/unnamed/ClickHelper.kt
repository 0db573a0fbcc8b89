package unnamed

import android.view.View
import com.bytedance.applog.tracker.Tracker

object ClickHelper {
    /** Runs [action] on each click, with the clicked view; a click made without a view passes null. */
    fun bind(view: View, action: (View?) -> Unit) {
        view.setOnClickListener { clicked: View? ->
            Tracker.onClick(clicked)
            action(clicked)
        }
    }
}
