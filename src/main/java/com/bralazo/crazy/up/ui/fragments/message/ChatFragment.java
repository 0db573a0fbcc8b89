/*
 * Shows one chat conversation chosen by navigation arguments: a message list fed by ChatViewModel,
 * an input bar, and, depending on the numeric category, a withdraw-balance bar or an hourly
 * countdown. Arguments are read in onCreate before the adapter is built. onViewCreated then wires
 * the views and calls initViewModel, which binds LiveData to the adapter. For category 10 the
 * input is disabled, and onStart drives a guide sequence through the handler: it posts messages
 * from guide.json one after another and persists the index in shared preferences. Sending is
 * allowed only once a stored open-red count reaches 7.
 */
package com.bralazo.crazy.up.ui.fragments.message;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.eldevan.apis.data.enity.im.HongbaoMessage;
import com.eldevan.apis.data.enity.im.Message;
import com.eldevan.apis.data.fission.RichFissionManager;
import com.google.gson.reflect.TypeToken;
import com.bralazo.crazy.up.MyApplication;
import com.bralazo.crazy.up.NavMainDirections;
import com.bralazo.crazy.up.adapter.ChatAdapter;
import com.bralazo.crazy.up.base.BaseNavigationFragment;
import com.bralazo.crazy.up.databinding.FragmentChatBinding;
import com.bralazo.crazy.up.model.ChatViewModel;
import com.bralazo.crazy.up.ui.dialog.HongbaoDialog;
import com.bralazo.crazy.up.utils.AdapterObserver;
import com.bralazo.crazy.up.utils.InputHelper;
import com.bralazo.crazy.up.utils.SystemUI;
import com.melrilin.punch.idiom.IdiomGameStarter;
import com.uyyu.ywwa.xzss2.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.EventReporter;
import unnamed.GsonUtils;
import unnamed.LogUtils;
import unnamed.MessageStore;
import unnamed.ScrollToLatestListener;
import unnamed.SensitiveWordFilter;
import unnamed.ToastUtils;

public class ChatFragment extends BaseNavigationFragment {
    public ChatFragmentArgs args;
    public FragmentChatBinding binding;

    /**
     * Stays empty when the arguments carry an empty id; it is used both as the ViewModel's
     * conversation key and as the filter for incoming messages by target_id.
     */
    public String conversationId = "";
    /**
     * Numeric category from the arguments that selects behaviour across the fragment: 10 disables
     * input and runs the guide, 10/30/40 show the withdraw bar, 60/70/80 show the countdown, and
     * each click-report switch maps it to its own code string.
     */
    public int category;

    public String name;

    public ChatViewModel viewModel;
    public ChatAdapter adapter;
    public InputHelper inputHelper;

    /**
     * 上次新手引导消息位置
     */
    public int guidePosition = -1;
    // 已开启红包次数
    public int openRedCount = -1;
    /**
     * Loaded from the guide.json asset in onStart, only for category 10; the handler indexes it by
     * guidePosition, so it must be set before the first step fires.
     */
    public List<Message> guideMessages;
    public CountDownTimer countDownTimer;
    /**
     * Runs one guide step for what = 0. It advances guidePosition and saves it under
     * guide_msg_position before showing the message. It then stamps the message with the current
     * time and this conversation, stores it through MessageStore and hands the stored copy to the
     * ViewModel. The saved value is therefore the last message shown, which onStart resumes from.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull android.os.Message msg) {
            if (msg.what == 0) {
                guidePosition++;
                if (guidePosition < guideMessages.size()) {
                    Log.d("ChatFragment", "PUT position = " + guidePosition);
                    MyApplication.get().sharedPreferences()
                            .edit().putInt("guide_msg_position", guidePosition).apply();
                    Message guideMessage = guideMessages.get(guidePosition);
                    guideMessage.create_time = System.currentTimeMillis();
                    guideMessage.conversation_id = conversationId;
                    guideMessage.target_id = conversationId;
                    Log.d("ChatFragment", "str = " + GsonUtils.toJson(guideMessage, Message.class));
                    Message message = MessageStore.INSTANCE.insert(guideMessage);
                    viewModel.addMessage(message);

                    // A red-packet or game message ends the chain instead of scheduling the next
                    // step; onStart only moves past such a message once guide_msg_open is true.
                    if ("MO:hongbaoMsg".equals(guideMessage.msg_type) || "MO:gameMsg".equals(guideMessage.msg_type)) {
                        //这些消息出现后得等用户开了或者点击后才展示下一条，不用放了
                        handler.removeMessages(0);
                    } else {
                        // Other kinds chain on after two seconds: from a fresh start, index 0
                        // appears at about 1.5 s (scheduled by onStart), index 1 at 3.5 s and
                        // index 2 at 5.5 s.
                        handler.sendEmptyMessageDelayed(0, 2000);
                    }
                }

            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    /**
     * Scrolls only for single-item inserts at position 0, the position scrollToLatest targets, so
     * a new message brings the list to it; a bulk insert (itemCount above 1) or an insert
     * elsewhere leaves the scroll position alone.
     */
    public RecyclerView.AdapterDataObserver adapterObserver = new AdapterObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            Log.d("AdapterObserver", "onItemRangeInserted positionStart = " + positionStart + ", itemCount = " + itemCount);
            //接到最新一条消息则滚动列表至底部
            if (positionStart == 0 && itemCount <= 1)
                scrollToLatest(true, 120);
        }
    };


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before the adapter is built because its constructor takes category ==
        // 10; an empty conversation id leaves all three fields at their defaults ("", null, 0).
        args = ChatFragmentArgs.fromBundle(requireArguments());
        if (!TextUtils.isEmpty(args.getConversationId())) {
            conversationId = args.getConversationId();
            name = args.getName();
            category = args.getCategory();
        }
        super.onCreate(savedInstanceState);
        adapter = new ChatAdapter(new ChatAdapter.OnMessageClickListener() {

            @Override
            public void onHongbaoClick(View view, Message msg) {
                // Opening a red packet removes any pending guide step, so no further guide message
                // is posted from this click onward.
                if (handler != null) {
                    handler.removeMessages(0);
                }

                String categoryStr = "";
                // Maps category to the report code, e.g. 40 gives "2" and 10 gives "1"; unlisted
                // categories report an empty string.
                switch (category) {
                    case 10:
                        categoryStr = "1";
                        break;
                    case 30:
                        categoryStr = "3";
                        break;
                    case 40:
                        categoryStr = "2";
                        break;
                    case 60:
                        categoryStr = "4";
                        break;
                    case 70:
                        categoryStr = "5";
                        break;
                    case 80:
                        categoryStr = "6";
                        break;
                }
                // The message payload is JSON parsed into HongbaoMessage; its fields plus the
                // message id and creation time are passed to the dialog.
                HongbaoMessage hongbaoMessage = GsonUtils.fromJson(msg.payload, HongbaoMessage.class);
                EventReporter.INSTANCE.logEventWithParams("msg_group_red_packet_click", "from", categoryStr, "type", String.valueOf(hongbaoMessage.type));
                HongbaoDialog.newInstance(
                        msg.msg_id,
                        hongbaoMessage.nickname,
                        hongbaoMessage.headimgurl,
                        hongbaoMessage.title,
                        hongbaoMessage.validdate,
                        hongbaoMessage.hand,
                        hongbaoMessage.guide,
                        category,
                        hongbaoMessage.type,
                        msg.create_time)
                        .show(getChildFragmentManager(), "hongbao");
            }

            @Override
            public void onGameClick(View view, String topic) {

                if (handler != null) {
                    handler.removeMessages(0);
                }
                // Clicking a game message also drops the pending guide step before starting the
                // game.
                IdiomGameStarter.INSTANCE.startGame(requireActivity(), true);
            }
        }, category == 10);

        // Registered once per fragment instance and removed in onDestroy, so it follows the
        // adapter's lifetime rather than the view's.
        adapter.registerAdapterDataObserver(adapterObserver);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending guide step so the handler does not post into a destroyed fragment.
        if (handler != null) {
            handler.removeMessages(0);
        }
        try {
            adapter.unregisterAdapterDataObserver(adapterObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViewModel() {
        // Scoped to the fragment, so the ViewModel outlives view recreation, while the observers
        // below use the view lifecycle owner and end with each view.
        viewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        viewModel.setConversationId(conversationId);
        viewModel.getMessages().observe(getViewLifecycleOwner(), messages -> {
            Log.d("ChatFragment", "submit " + messages.size());
            adapter.setMessages(messages);
        });

        // Category 10 loads helper messages instead of the normal conversation history.
        if (category != 10) {
            viewModel.loadMessages();
        } else {
            viewModel.loadHelperMessages();
        }

        // Touching the content area or the list hides the keyboard on ACTION_DOWN; returning false
        // lets the same touch go on to scrolling and clicks.
        View.OnTouchListener onTouchListener = (v, ev) -> {

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                toggleInputPanel(null);
            }

            return false;
        };
        binding.layoutContent.setOnTouchListener(onTouchListener);
        binding.recyclerView.setOnTouchListener(onTouchListener);
        // Incoming messages arrive as a list event; null entries are skipped and only messages
        // whose target_id equals this conversation are added.
        MyApplication.get().getAppLiveDataModel().getReceivedMessages().observeEvent(getViewLifecycleOwner(), list -> {
            for (Message message : list) {
                if (message != null && TextUtils.equals(message.target_id, conversationId)) {
                    viewModel.addMessage(message);
                }
            }
        });
    }

    public final void scrollToLatest(boolean isSmooth, int delay) {
        // The delay lets the adapter lay out the newly inserted item first; position 0 is the
        // newest message.
        binding.recyclerView.postDelayed(() -> {
            if (isSmooth) {
                binding.recyclerView.smoothScrollToPosition(0);
            } else {
                binding.recyclerView.scrollToPosition(0);
            }

            binding.recyclerView.addOnScrollListener(new ScrollToLatestListener(this, isSmooth));
        }, delay);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Categories 60, 70 and 80 show an hourly countdown; it is started per view because
        // onDestroyView cancels the timer.
        if (category == 60
                || category == 70
                || category == 80) {
            startCountdown();
            binding.layoutCountdown.setVisibility(View.VISIBLE);
        } else {
            binding.layoutCountdown.setVisibility(View.GONE);
        }

        binding.ivBack.setOnClickListener(v -> {
            Tracker.onClick(v);
            toggleInputPanel(null);
            getNavController().popBackStack();
        });

        // The withdraw bar appears only for categories 10, 30 and 40.
        if (category != 10
                && category != 30
                && category != 40) {
            binding.layoutWithdraw.setVisibility(View.GONE);
        } else {
            RichFissionManager.INSTANCE.getNormalAssets("红包券").observe(getViewLifecycleOwner(), assetStock -> {
                if (assetStock == null) {
                    return;
                }
                // The stored amount is divided by 10000 and shown with two decimals, e.g. 12345
                // becomes "1.23" followed by the yuan unit.
                double amount = assetStock.getAssetAmount() / 10000.0;
                binding.tvAmount.setText(String.format("%.2f", amount) + "元");

            });

            binding.layoutWithdraw.setOnClickListener(v -> {
                Tracker.onClick(v);
                EventReporter.INSTANCE.logEvent("chat_withdraw_click");
                getNavController().navigate(NavMainDirections.toWithdraw("提现消息"));
            });
        }
        binding.tvTitle.setText(name);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(null);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reaching the last adapter position means the oldest end of the list is visible,
                // so the ViewModel is asked for more messages.
                int curItemPosition
                        = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (curItemPosition == adapter.getItemCount() - 1) {
                    // 加载更多
                    viewModel.loadMore();

                }
            }
        });

        binding.etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action is consumed even when the text is empty, so the keyboard's
                // default handling does not run; any other action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = v.getText().toString();
                    if (!TextUtils.isEmpty(content)) sendMessage(content);
                    return true;
                }
                return false;
            }
        });
        binding.btnSend.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (binding.etInput.getText() != null) {
                String content = binding.etInput.getText().toString();
                if (!TextUtils.isEmpty(content)) sendMessage(content);
            }
        });

        //输入框抬起时上报并弹出键盘
        binding.etInput.setOnTouchListener((v, event) -> {
            // On ACTION_UP the touch is reported with a code from category, e.g. 30 gives "2" and
            // 40 gives "1" (a different mapping from the red-packet click), and the keyboard is
            // shown. Category 10 neither reports nor opens it. Returning false lets the EditText
            // still handle the touch.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                String fromStr = "";
                switch (category) {
                    case 30:
                        fromStr = "2";
                        break;
                    case 40:
                        fromStr = "1";
                        break;
                    case 60:
                        fromStr = "3";
                        break;
                    case 70:
                        fromStr = "4";
                        break;
                    case 80:
                        fromStr = "5";
                        break;
                }

                if (category != 10) {
                    EventReporter.INSTANCE.logEventWithParams("msg_chat_enter_click", "from", fromStr);
                    toggleInputPanel("text_panel");
                }
            }
            return false;
        });
        // Category 10 is read-only: the field accepts no text and the send button takes no clicks
        // or focus.
        if (category == 10) {
            binding.etInput.setClickable(false);
            binding.etInput.setFocusable(false);
            binding.etInput.setInputType(InputType.TYPE_NULL);
            binding.btnSend.setClickable(false);
            binding.btnSend.setFocusable(false);
        }
        inputHelper = new InputHelper(getActivity());
        // initViewModel uses binding and getViewLifecycleOwner, so it must run here, after the
        // view exists.
        initViewModel();
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {

            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                // The root is padded by the combined status-bar and keyboard insets, keeping the
                // input bar above the keyboard; the insets are returned unconsumed for child
                // views.
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.statusBars());
                binding.getRoot().setPadding(0, insets.top, 0, insets.bottom);
                Log.d("WindowInsetsCompat", "sys:" + windowInsets.toWindowInsets());
                return windowInsets;
            }
        });

    }

    public final void sendMessage(String content) {
        // The count is read from preferences on every send; below 7 the user only gets a toast and
        // the typed text stays in the field.
        openRedCount = MyApplication.get().sharedPreferences().getInt("open_red_count", 0);
        LogUtils.i("Conversation.CATEGORY_PROVINCE OPEN_RED_PROVINCE_COUNT: " + openRedCount);
        if (openRedCount < 7) {
            ToastUtils.makeText(getActivity(), R.string.no_send_message, Toast.LENGTH_SHORT).show();
        } else {
            binding.etInput.setText(null);
            scrollToLatest(true, 120);
            // Sensitive words are masked with '*' before the text reaches the ViewModel.
            String text = SensitiveWordFilter.filter(content, '*');
            viewModel.sendMessage(text, conversationId, category);
        }
    }

    public void toggleInputPanel(String panel) {
        // Only "text_panel" shows the keyboard and then scrolls to the newest message; null or any
        // other value hides it.
        if ("text_panel".equals(panel)) {
            inputHelper.showKeyboard(binding.etInput, () -> {
                scrollToLatest(true, 120);
            });
        } else {
            inputHelper.hideKeyboard(binding.etInput, () -> {
            });
        }
    }

    /**
     * Forwards a red packet's opened state to the adapter, matched by message id.
     */
    public void updateMessageState(long messageId, boolean isRedOpen) {
        adapter.updateHongbaoState(messageId, isRedOpen);
    }

    @Override
    public void applySystemUi(SystemUI systemUI) {
        super.applySystemUi(systemUI);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only category 10 runs the guide; the asset is reread and the saved position restored on
        // each start, because onStop removes pending steps.
        if (category == 10) {
            guideMessages = GsonUtils.fromJsonType(readAssetJson("guide.json"), new TypeToken<ArrayList<Message>>() {
            }.getType());
            guidePosition = MyApplication.get().sharedPreferences().getInt("guide_msg_position", -1);
            // -1 means no guide message has been shown yet, so the first is scheduled unless the
            // list is empty (-1 < size - 1 needs size of at least 1).
            if (guidePosition == -1) {
                //没有显示过，显示第一条
                if (guidePosition < guideMessages.size() -1 ) {
                    //没有显示过
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(0, 1500);
                    }
                }
            } else {
                // The flag is read here and then reset to false below, so one stored true lets the
                // chain move past one red-packet or game message.
                boolean status = MyApplication.get().sharedPreferences()
                        .getBoolean("guide_msg_open", false);

                // The saved position is the last message already shown; if it is a red-packet or
                // game message and the flag is false, the chain stays paused.
                Message guideMessage = guideMessages.get(guidePosition);
                if ("MO:hongbaoMsg".equals(guideMessage.msg_type) || "MO:gameMsg".equals(guideMessage.msg_type)) {
                    if (!status) {
                        return;
                    }
                }
                MyApplication.get().sharedPreferences()
                        .edit().putBoolean("guide_msg_open", false).apply();

                // The next step is scheduled only when the shown message is not the last, e.g.
                // with 5 messages a saved position of 4 ends the guide.
                if (guidePosition < guideMessages.size() -1 ) {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(0, 1500);
                    }
                }

            }
        }
    }

    /**
     * Each line is trimmed and joined with no separator, so line breaks inside JSON strings are
     * lost. On IOException, whatever was read so far is returned, which may be "". The reader is
     * closed either way.
     */
    public static String readAssetJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = MyApplication.get().getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart schedules the next guide step again, so only one chain runs.
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated starts a new countdown for the new view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * When the timer finishes it starts a new one, so the countdown repeats every hour until the
     * view is destroyed.
     */
    public final void startCountdown() {
        // 设置倒计时时间为到下一个小时的毫秒数
        countDownTimer = new CountDownTimer(timeUntilNextHour(), 1000) { // tick interval is 1 second
            // Each tick shows the time left as mm:ss.
            public void onTick(long millisUntilFinished) {
                // 每秒回调一次onTick
                binding.tvCountdown.setText(formatTime(millisUntilFinished));
            }

            public void onFinish() {
                // 倒计时结束
                startCountdown();
            }
        }.start();
    }

    /**
     * Computes the time to the next top of the hour: at 14:37:21.000 the target is 15:00:00.000,
     * giving 1,359,000 ms. The hour is added before minutes, seconds and milliseconds are zeroed,
     * so the result runs from just above zero up to one hour.
     */
    public final long timeUntilNextHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime() - System.currentTimeMillis();
    }

    /**
     * Shows only minutes and seconds, each padded to two digits, with hours dropped; e.g.
     * 1,359,000 ms gives "22:39" and 65,000 ms gives "01:05".
     */
    public static String formatTime(long millis) {
        String minutes = String.valueOf(millis % (1000 * 60 * 60) / (1000 * 60));
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }
        String seconds = String.valueOf(millis % (1000 * 60) / 1000);
        if (seconds.length() < 2) {
            seconds = "0" + seconds;
        }
        return minutes + ":" + seconds;
    }
}
