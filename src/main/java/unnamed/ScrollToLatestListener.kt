/*
 * A one-shot scroll listener: at the first idle state it unregisters itself, then returns to
 * position 0 if the first visible row lies past it.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** When the list stops scrolling away from the newest row (position 0), brings it back once. */
class ScrollToLatestListener(private val fragment: Fragment, private val smooth: Boolean) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        recyclerView.removeOnScrollListener(this)
        val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // An empty list gives -1, which is not past 0, and isAdded skips a detached fragment.
        if (fragment.isAdded && first > 0) {
            if (smooth) recyclerView.smoothScrollToPosition(0) else recyclerView.scrollToPosition(0)
        }
    }
}
