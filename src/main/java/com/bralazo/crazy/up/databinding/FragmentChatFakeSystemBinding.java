// View binding for res/layout/fragment_chat_fake_system.xml, written in the style of the generated code.
package com.bralazo.crazy.up.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.uyyu.ywwa.xzss2.R;

/**
 * Binds the two child views of fragment_chat_fake_system to typed fields, with the layout's
 * LinearLayout as root.
 */
public final class FragmentChatFakeSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentChatFakeSystemBinding(@NonNull LinearLayout rootView, @NonNull TextView ivBack, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatFakeSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false keeps the layout params from the parent. addView is called only when
    // attachToParent is set, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_fake_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatFakeSystemBinding bind(@NonNull View rootView) {
    int id;
    // ivBack is searched first, then recyclerView; a null from either one breaks out with id
    // naming that view.
    missingId: {
      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast requires a LinearLayout.
      return new FragmentChatFakeSystemBinding((LinearLayout) rootView, ivBack, recyclerView);
    }
    // The thrown message carries the full resource name of the view not found; for the back view,
    // for example, it names the iv_back entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
