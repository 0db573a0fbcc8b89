// View binding for res/layout/list_item_chat_msg.xml, written in the style of the generated code.
package com.bralazo.crazy.up.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.uyyu.ywwa.xzss2.R;

/**
 * Binds one chat row from list_item_chat_msg: an avatar, a name and three bodies (text, red packet
 * and game). ChatAdapter hides and shows these bodies by message type on every bind.
 */
public final class ListItemChatMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * ChatAdapter enables or disables this layout by the received flag and puts its click listener
   * on it.
   */
  @NonNull
  public final LinearLayout layoutHongbao;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGame;

  @NonNull
  public final TextView tvHongbaoState;

  @NonNull
  public final TextView tvHongbaoTitle;

  @NonNull
  public final TextView tvName;

  private ListItemChatMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull LinearLayout layoutHongbao, @NonNull TextView tvContent, @NonNull TextView tvGame, @NonNull TextView tvHongbaoState, @NonNull TextView tvHongbaoTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutHongbao = layoutHongbao;
    this.tvContent = tvContent;
    this.tvGame = tvGame;
    this.tvHongbaoState = tvHongbaoState;
    this.tvHongbaoTitle = tvHongbaoTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // ChatAdapter passes the RecyclerView as parent with attachToParent false. The row gets its
    // layout params that way, and RecyclerView adds the row itself.
    View root = inflater.inflate(R.layout.list_item_chat_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatMsgBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups each set id before searching. The first null breaks out with id naming
    // that view and skips the rest.
    missingId: {
      id = R.id.iv_avatar;
      // The view is looked up under rootView and cast to ImageView at this assignment; a view of a
      // different class with this id throws ClassCastException.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_hongbao;
      LinearLayout layoutHongbao = ViewBindings.findChildViewById(rootView, id);
      if (layoutHongbao == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_game;
      TextView tvGame = ViewBindings.findChildViewById(rootView, id);
      if (tvGame == null) {
        break missingId;
      }

      id = R.id.tv_hongbao_state;
      TextView tvHongbaoState = ViewBindings.findChildViewById(rootView, id);
      if (tvHongbaoState == null) {
        break missingId;
      }

      id = R.id.tv_hongbao_title;
      TextView tvHongbaoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHongbaoTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Every lookup succeeded; the row's root must be a LinearLayout for this cast.
      return new ListItemChatMsgBinding((LinearLayout) rootView, ivAvatar, layoutHongbao, tvContent, tvGame, tvHongbaoState, tvHongbaoTitle, tvName);
    }
    // Turns the id of the first view not found into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
