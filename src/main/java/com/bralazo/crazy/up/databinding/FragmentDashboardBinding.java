// View binding for res/layout/fragment_dashboard.xml, written in the style of the generated code.
package com.bralazo.crazy.up.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.uyyu.ywwa.xzss2.R;

/**
 * Binds the fourteen child views of fragment_dashboard to typed fields under a LinearLayout root.
 * bind looks them up in the order the fields are declared and throws on the first one it cannot
 * find, so an instance always holds all fourteen.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout container; the binding only finds it and puts nothing into it.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivVoice;

  /**
   * Typed as TextView rather than ImageView, and the lookup in bind casts to that type.
   */
  @NonNull
  public final TextView ivWechat;

  /**
   * The five ll fields are LinearLayout containers, and the binding sets no listeners on them.
   */
  @NonNull
  public final LinearLayout llPersonal;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llVitality;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVitality;

  @NonNull
  public final TextView tvVoice;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull ImageView ivAvatar, @NonNull ImageView ivVoice, @NonNull TextView ivWechat, @NonNull LinearLayout llPersonal, @NonNull LinearLayout llService, @NonNull LinearLayout llSetting, @NonNull LinearLayout llVitality, @NonNull LinearLayout llVoice, @NonNull TextView tvId, @NonNull TextView tvMoney, @NonNull TextView tvName, @NonNull TextView tvVitality, @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivAvatar = ivAvatar;
    this.ivVoice = ivVoice;
    this.ivWechat = ivWechat;
    this.llPersonal = llPersonal;
    this.llService = llService;
    this.llSetting = llSetting;
    this.llVitality = llVitality;
    this.llVoice = llVoice;
    this.tvId = tvId;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvVitality = tvVitality;
    this.tvVoice = tvVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the parent can still supply layout params. When attachToParent
    // is true the root is then added with addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups, each setting id first. A view not found breaks out of this block with id
    // left at that view, so later views are not searched and the error names the first gap.
    missingId: {
      id = R.id.ad_container;
      // findChildViewById searches under rootView. A view with the right id but of another class
      // fails at this assignment with ClassCastException.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      TextView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.ll_personal;
      LinearLayout llPersonal = ViewBindings.findChildViewById(rootView, id);
      if (llPersonal == null) {
        break missingId;
      }

      id = R.id.ll_service;
      LinearLayout llService = ViewBindings.findChildViewById(rootView, id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_vitality;
      LinearLayout llVitality = ViewBindings.findChildViewById(rootView, id);
      if (llVitality == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_vitality;
      TextView tvVitality = ViewBindings.findChildViewById(rootView, id);
      if (tvVitality == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the root cast needs the layout's top element to be a
      // LinearLayout.
      return new FragmentDashboardBinding((LinearLayout) rootView, adContainer, ivAvatar, ivVoice, ivWechat, llPersonal, llService, llSetting, llVitality, llVoice, tvId, tvMoney, tvName, tvVitality, tvVoice);
    }
    // Reached only by a break; the id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
