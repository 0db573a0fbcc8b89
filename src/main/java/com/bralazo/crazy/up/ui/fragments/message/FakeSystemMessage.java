/*
 * Lists the user's withdrawal records as system-message rows. onViewCreated attaches SysAdapter
 * and observes the asset LiveData with the view lifecycle owner. Each update that carries records
 * replaces the contents of the records list and tells the adapter to redraw. SysAdapter reads that
 * same list for its item count and its rows. Each row shows the request day and a success sentence
 * built from the cash amount.
 */
package com.bralazo.crazy.up.ui.fragments.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class FakeSystemMessage extends BaseNavigationFragment {
    /**
     * Shared with SysAdapter and refilled in place rather than reassigned, so the adapter reads
     * the current contents.
     */
    public List<StrategyWithdrawRecord> records = new ArrayList<>();
    public FragmentChatFakeSystemBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentChatFakeSystemBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setAdapter(new SysAdapter());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Tracker.onClick(it);
                onBackPressed();
            }
        });
        RichFissionManager.INSTANCE.getAssetsLiveData().observe(getViewLifecycleOwner(), new Observer<NormalAssetsInfo>() {
            public final void onChanged(NormalAssetsInfo data) {
                // A null update or one without records is ignored, leaving the previous list on
                // screen.
                if (data != null && data.getWithdrawRecords() != null) {
                    records.clear();
                    records.addAll(data.getWithdrawRecords());
                    RecyclerView.Adapter<?> listAdapter = binding.recyclerView.getAdapter();
                    if (listAdapter != null) {
                        // The whole list is redrawn because the new records can differ at any
                        // position from the old ones.
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public final class SysAdapter extends RecyclerView.Adapter<BindHolder> {
        public void onBindViewHolder(BindHolder holder, int position) {
            ViewBinding binding = holder.getBinding();
            // Rows are created as ListItemSystemMsgBinding below; the instanceof check leaves any
            // other binding untouched.
            if (binding instanceof ListItemSystemMsgBinding) {
                StrategyWithdrawRecord data = records.get(position);
                ListItemSystemMsgBinding viewBinding = (ListItemSystemMsgBinding) binding;
                viewBinding.tvTime.setText(data.getRequestDay());
                // The sentence is fixed Chinese text with the record's cash amount inserted.
                viewBinding.tvContent.setText("恭喜您，您提交的提现" + data.getCashAmount() + "元已到账成功，请在您的微信账户查收");
            }

        }

        public BindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ListItemSystemMsgBinding binding = ListItemSystemMsgBinding.inflate(getLayoutInflater(), parent, false);
            return new BindHolder(binding);
        }

        /**
         * The count comes from the shared records list, so it is 0 until the first update with
         * records arrives.
         */
        public int getItemCount() {
            return records.size();
        }
    }
}
