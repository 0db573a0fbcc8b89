// View binding for res/layout/fragment_conversation_list.xml, written in the style of the generated code.
package com.bralazo.crazy.up.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.uyyu.ywwa.xzss2.R;

/**
 * Binds fragment_conversation_list, whose root view is itself the RecyclerView, so no child lookup
 * takes place.
 */
public final class FragmentConversationListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both fields receive the same object, so getRoot() and recyclerView return one view.
   */
  private FragmentConversationListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_conversation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationListBinding bind(@NonNull View rootView) {
    // Guards Java callers that ignore @NonNull. Without this check a null root would pass the cast
    // and produce a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast means the layout's top element must be a RecyclerView; otherwise this line throws
    // ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentConversationListBinding((RecyclerView) rootView, recyclerView);
  }
}
