package com.bralazo.crazy.up.model

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.eldevan.apis.data.enity.im.Message

/** The app-wide live data: the messages the IM gateway delivers. */
class AppLiveDataModel {
    val receivedMessages = EventLiveData<List<Message>>()
}

/** Live data whose each value is delivered once, to the first observer that sees it. */
class EventLiveData<T> : MutableLiveData<EventLiveData.Event<T>>() {
    class Event<T>(val content: T) {
        var handled = false
    }

    private val mainThread = Handler(Looper.getMainLooper())

    /** Sets [content] on the main thread; unlike postValue, values posted in a row all arrive. */
    fun post(content: T) {
        mainThread.post { value = Event(content) }
    }

    fun observeEvent(owner: LifecycleOwner, observer: Observer<T>) {
        observe(owner) { event ->
            if (!event.handled) {
                event.handled = true
                observer.onChanged(event.content)
            }
        }
    }
}
