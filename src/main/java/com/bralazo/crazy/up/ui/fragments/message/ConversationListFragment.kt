/*
 * Shows a RecyclerView of conversations with a name and unread count per row; tapping a row
 * navigates to chatFragment with that conversation's c_id, name and category. The list is
 * requested only once the observed user is non-null, and each emitted list replaces the fragment's
 * copy in full before the adapter redraws.
 */
package com.bralazo.crazy.up.ui.fragments.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bralazo.crazy.up.adapter.BindHolder
import com.bralazo.crazy.up.base.BaseNavigationFragment
import com.bralazo.crazy.up.databinding.FragmentConversationListBinding
import com.bralazo.crazy.up.databinding.ListItemConversationBinding
import com.bytedance.applog.tracker.Tracker
import com.eldevan.apis.data.enity.im.Conversation
import com.uyyu.ywwa.xzss2.R
import unnamed.ChatRepository

/** The conversation list: one row per conversation, with its unread count; a tap opens its chat. */
class ConversationListFragment : BaseNavigationFragment() {
    private var binding: FragmentConversationListBinding? = null
    private val conversations = ArrayList<Conversation>()
    /**
     * Replacing the contents of the one list the adapter reads keeps its item count and rows in
     * step; notifyDataSetChanged then rebinds every row.
     */
    private val listObserver = Observer<List<Conversation>> { list ->
        conversations.clear()
        conversations.addAll(list)
        binding!!.recyclerView.adapter!!.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentConversationListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set before any observing starts, since listObserver dereferences it with
        // !!.
        binding!!.recyclerView.adapter = ConversationAdapter()
        // getConversationList needs a stored user, so the list is asked for once the login stored one.
        ChatRepository.fetchUserLiveData().observe(viewLifecycleOwner) { user ->
            if (user != null) ChatRepository.getConversationList().observe(viewLifecycleOwner, listObserver)
        }
    }

    inner class ConversationAdapter : RecyclerView.Adapter<BindHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BindHolder(ListItemConversationBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: BindHolder, position: Int) {
            val conversation = conversations[position]
            // onCreateViewHolder always wraps a ListItemConversationBinding, so this cast holds.
            val row = holder.binding as ListItemConversationBinding
            row.tvName.text = conversation.name
            row.tvUnread.text = conversation.unread_msg.toString()
            // A count of 0 or less hides the badge; a count of 3 shows it with the text 3.
            row.tvUnread.visibility = if (conversation.unread_msg > 0) View.VISIBLE else View.GONE
            row.root.setOnClickListener {
                Tracker.onClick(it)
                // The three values are bundled through ChatFragmentArgs as the chat screen's
                // arguments.
                navController().navigate(R.id.chatFragment,
                    ChatFragmentArgs.Builder(conversation.c_id, conversation.name, conversation.category).build().toBundle())
            }
        }

        override fun getItemCount() = conversations.size
    }
}
