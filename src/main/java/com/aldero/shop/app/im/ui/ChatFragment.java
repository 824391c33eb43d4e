/*
 * Builds the one-to-one chat screen from its arguments. It first caches the peer's nickname and
 * avatar under the chat id, then hosts an EaseChatLayout inside chat_message_list and wires the
 * send button to it. The layout is created on each onCreateView and kept in chatLayout, where the
 * send listener reaches it. If the arguments are missing, the chat id is empty and nothing is
 * cached.
 */
package com.aldero.shop.app.im.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.aldero.shop.app.R;
import com.aldero.shop.app.bean.IMData;
import com.hyphenate.easeui.modules.chat.EaseChatLayout;
import com.hyphenate.easeui.utils.RamonSPUtils;

/**
 * 单聊页面：参数 "parameter_one" 为 IMData，"userId" 为对方的会话 id；消息列表用 EaseChatLayout，底部输入发送文本
 */
public class ChatFragment extends Fragment {
    private EaseChatLayout chatLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_chat, container, false);
        Bundle args = getArguments();
        IMData imData = args == null ? null : (IMData) args.getSerializable("parameter_one");
        String toChatId = args == null ? null : args.getString("userId");
        // A missing bundle or key gives null, which becomes "" so EaseChatLayout always gets a
        // non-null id; an empty id also skips the caching below.
        if (toChatId == null) {
            toChatId = "";
        }
        // 记住对方昵称和头像，会话列表按会话 id 显示
        if (imData != null && !TextUtils.isEmpty(toChatId)) {
            if (!TextUtils.isEmpty(imData.getTo_name())) {
                RamonSPUtils.getInstance().saveNickByCId(toChatId, imData.getTo_name());
            }
            if (!TextUtils.isEmpty(imData.getTo_head())) {
                RamonSPUtils.getInstance().saveHeadByCId(toChatId, imData.getTo_head());
            }
        }
        chatLayout = new EaseChatLayout(getActivity(), toChatId);
        ((FrameLayout) view.findViewById(R.id.chat_message_list)).addView(chatLayout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final EditText etInput = view.findViewById(R.id.etChatInput);
        // Send trims the text, ignores input that is empty or only spaces, and clears the box only
        // after handing the text to chatLayout.
        view.findViewById(R.id.btnChatSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                chatLayout.sendTextMessage(content);
                etInput.setText("");
            }
        });
        return view;
    }

    /**
     * 返回键：关闭聊天页
     */
    public void onBackPressed() {
        // Fragment has no back-key callback, so callers invoke this directly; once the fragment is
        // detached, getActivity is null and nothing happens.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
