/*
 * Shows chat messages in a RecyclerView. setMessages swaps in a copy of the new list and lets
 * DiffUtil dispatch the row changes. onBindViewHolder picks one of three row forms by msg_type and
 * parses the JSON payload for it. Taps on red-packet and game rows go to the
 * OnMessageClickListener, and updateHongbaoState rewrites the received flag inside a stored
 * payload and redraws that row.
 */
package com.bralazo.crazy.up.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bralazo.crazy.up.databinding.ListItemChatMsgBinding
import com.eldevan.apis.data.enity.im.ContentMessage
import com.eldevan.apis.data.enity.im.GameMessage
import com.eldevan.apis.data.enity.im.HongbaoMessage
import com.eldevan.apis.data.enity.im.Message
import com.google.gson.JsonParser
import unnamed.AvatarLoader
import unnamed.GsonUtils

/** The chat's rows, position 0 the newest: text, red-packet (opened or not) and game messages. */
class ChatAdapter(private val listener: OnMessageClickListener, private val isGuide: Boolean) : RecyclerView.Adapter<BindHolder>() {
    interface OnMessageClickListener {
        fun onHongbaoClick(view: View, msg: Message)
        fun onGameClick(view: View, topic: String?)
    }

    private var messages: List<Message> = emptyList()

    fun setMessages(list: List<Message>) {
        // The previous list is kept for the diff callback. The copy means that later adds or
        // removals in the caller's list do not change what the adapter holds.
        val old = messages
        messages = ArrayList(list)
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = messages.size
            // Rows match by id and are rebound only when the payload string differs. For example,
            // a message that keeps id 7 but gets a new payload produces a change, while a message
            // with a new id produces an insert.
            override fun areItemsTheSame(o: Int, n: Int) = old[o].id == messages[n].id
            override fun areContentsTheSame(o: Int, n: Int) = old[o].payload == messages[n].payload
        }).dispatchUpdatesTo(this)
    }

    /** Marks the red packet whose msg_id is [messageId] as opened or not. */
    fun updateHongbaoState(messageId: Long, opened: Boolean) {
        // The search uses msg_id rather than the id the diff compares. An unknown msg_id leaves
        // the list and the rows unchanged.
        val position = messages.indexOfFirst { it.msg_id == messageId }
        if (position < 0) return
        // The payload must parse as a JSON object. The Message is changed in place, and
        // ArrayList's copy holds the same references, so the caller's list sees the new payload
        // too.
        val payload = JsonParser.parseString(messages[position].payload).asJsonObject
        payload.addProperty("received", opened)
        messages[position].payload = payload.toString()
        notifyItemChanged(position)
    }

    override fun getItemCount() = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindHolder(ListItemChatMsgBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindHolder, position: Int) {
        val binding = holder.binding as ListItemChatMsgBinding
        val msg = messages[position]
        // Holders are reused, so every part is hidden first and each branch then shows only its
        // own.
        binding.tvContent.visibility = View.GONE
        binding.layoutHongbao.visibility = View.GONE
        binding.tvGame.visibility = View.GONE
        when (msg.msg_type) {
            "MO:hongbaoMsg" -> {
                val hongbao = GsonUtils.fromJson(msg.payload, HongbaoMessage::class.java)
                show(binding, hongbao.nickname, hongbao.headimgurl)
                binding.layoutHongbao.visibility = View.VISIBLE
                binding.layoutHongbao.isEnabled = !hongbao.received
                binding.tvHongbaoTitle.text = hongbao.title
                // received is checked first, so an opened packet reads "已领取" even when isGuide and
                // hand are both true.
                binding.tvHongbaoState.text = when {
                    hongbao.received -> "已领取"
                    isGuide && hongbao.hand -> "点我开红包"
                    else -> "领取红包"
                }
                binding.layoutHongbao.setOnClickListener { listener.onHongbaoClick(it, msg) }
            }
            "MO:gameMsg" -> {
                val game = GsonUtils.fromJson(msg.payload, GameMessage::class.java)
                show(binding, game.nickname, game.headimgurl)
                binding.tvGame.visibility = View.VISIBLE
                binding.tvGame.text = game.title
                binding.tvGame.setOnClickListener { listener.onGameClick(it, game.title) }
            }
            else -> {
                // Any msg_type other than the two above is read as a text message.
                val text = GsonUtils.fromJson(msg.payload, ContentMessage::class.java)
                show(binding, text.nickname, text.headimgurl)
                binding.tvContent.visibility = View.VISIBLE
                binding.tvContent.text = text.content
            }
        }
    }

    private fun show(binding: ListItemChatMsgBinding, name: String?, avatar: String?) {
        binding.tvName.text = name
        AvatarLoader.load(binding.ivAvatar, avatar)
    }
}
