package com.bralazo.crazy.up.utils

import androidx.recyclerview.widget.RecyclerView

/** An adapter observer to override where needed. */
open class AdapterObserver : RecyclerView.AdapterDataObserver()
