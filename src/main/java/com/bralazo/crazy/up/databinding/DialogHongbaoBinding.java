// View binding for res/layout/dialog_hongbao.xml, written in the style of the generated code.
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
 * Holds the views of the dialog_hongbao layout, each looked up once in bind. Every field is
 * non-null once an instance exists, because bind throws instead of building a partial binding.
 */
public final class DialogHongbaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView ivDismiss;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView title;

  private DialogHongbaoBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView ivDismiss, @NonNull TextView name, @NonNull TextView open, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivDismiss = ivDismiss;
    this.name = name;
    this.open = open;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHongbaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params. addView
    // attaches the view only on request, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_hongbao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHongbaoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found.
    // Reaching the return means all five views were found.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_dismiss;
      TextView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new DialogHongbaoBinding((LinearLayout) rootView, avatar, ivDismiss, name, open, title);
    }
    // getResourceName gives the full package:type/entry name of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
