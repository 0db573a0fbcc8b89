/*
 * Wraps any ViewBinding as a RecyclerView row, using its root as the item view.
 */
package com.bralazo.crazy.up.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
