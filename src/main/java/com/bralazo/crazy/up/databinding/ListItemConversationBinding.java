// View binding for res/layout/list_item_conversation.xml, written in the style of the generated code.
package com.bralazo.crazy.up.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.uyyu.ywwa.xzss2.R;

/**
 * Gives typed access to a conversation row: the root LinearLayout and its name and unread
 * TextViews, looked up once in bind so the adapter never searches the view tree again.
 */
public final class ListItemConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnread;

  private ListItemConversationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps root as the row
    // itself; passing true to inflate would return the parent, and bind would then search the
    // wrong tree.
    View root = inflater.inflate(R.layout.list_item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConversationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view it was
    // after, so the exception names the first missing child.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ListItemConversationBinding((LinearLayout) rootView, tvName, tvUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
