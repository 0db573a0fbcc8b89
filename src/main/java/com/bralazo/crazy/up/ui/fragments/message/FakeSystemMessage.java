package com.bralazo.crazy.up.ui.fragments.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.applog.tracker.Tracker;
import com.eldevan.apis.data.fission.RichFissionManager;
import com.bralazo.crazy.up.adapter.BindHolder;
import com.bralazo.crazy.up.base.BaseNavigationFragment;
import com.bralazo.crazy.up.databinding.FragmentChatFakeSystemBinding;
import com.bralazo.crazy.up.databinding.ListItemSystemMsgBinding;
import com.richox.strategy.base.bean.StrategyWithdrawRecord;
import com.richox.strategy.normal.bean.NormalAssetsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists withdraw records from the asset info as system messages.
 */
public final class FakeSystemMessage extends BaseNavigationFragment {
    public List<StrategyWithdrawRecord> records = new ArrayList();
    public FragmentChatFakeSystemBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentChatFakeSystemBinding.inflate(inflater, container, false);
        FragmentChatFakeSystemBinding fragmentChatFakeSystemBinding = binding;
        LinearLayout root = fragmentChatFakeSystemBinding.getRoot();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentChatFakeSystemBinding fragmentChatFakeSystemBinding = binding;
        RecyclerView recyclerView = fragmentChatFakeSystemBinding.recyclerView;
        recyclerView.setAdapter(new FakeSystemMessage.SysAdapter());
        FragmentChatFakeSystemBinding fragmentChatFakeSystemBinding2 = binding;
        fragmentChatFakeSystemBinding2.ivBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Tracker.onClick(it);
                FakeSystemMessage.this.onBackPressed();
            }
        });
        // Each non-null update replaces the whole list and redraws every row. An update with null
        // data or null records keeps the previous list.
        RichFissionManager.INSTANCE.getAssetsLiveData().observe(getViewLifecycleOwner(), new Observer<NormalAssetsInfo>() {
            public final void onChanged(NormalAssetsInfo data) {
                if (data != null && data.getWithdrawRecords() != null) {
                    FakeSystemMessage.this.records.clear();
                    FakeSystemMessage.this.records.addAll(data.getWithdrawRecords());
                    FragmentChatFakeSystemBinding currentBinding = FakeSystemMessage.this.binding;
                    RecyclerView list = currentBinding.recyclerView;
                    RecyclerView.Adapter listAdapter = list.getAdapter();
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * getItemCount reads records directly, so every change to records must be followed by a notify
     * call.
     */
    public final class SysAdapter extends RecyclerView.Adapter<BindHolder> {
        public void onBindViewHolder(BindHolder holder, int position) {
            ViewBinding binding = holder.getBinding();
            // Rows whose binding is not ListItemSystemMsgBinding are left unbound.
            if (binding instanceof ListItemSystemMsgBinding) {
                StrategyWithdrawRecord data = (StrategyWithdrawRecord) FakeSystemMessage.this.records.get(position);
                ListItemSystemMsgBinding viewBinding = (ListItemSystemMsgBinding) binding;
                TextView tv = viewBinding.tvTime;
                tv.setText(data.getRequestDay());
                tv = viewBinding.tvContent;
                // The amount is printed exactly as getCashAmount returns it, with no rounding.
                tv.setText("恭喜您，您提交的提现" + data.getCashAmount() + "元已到账成功，请在您的微信账户查收");
            }

        }

        public BindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ListItemSystemMsgBinding binding = ListItemSystemMsgBinding.inflate(FakeSystemMessage.this.getLayoutInflater(), parent, false);
            return new BindHolder(binding);
        }

        public int getItemCount() {
            return FakeSystemMessage.this.records.size();
        }
    }
}
