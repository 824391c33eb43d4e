// Stand-in for the EaseIM UI kit (customized by the app): the chat screen part for the "conversationId" argument; once its view is up it runs the listener set with setCl.
package com.hyphenate.easeui.modules.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class EaseChatFragment extends Fragment {
    public interface OnChatReadyListener {
        void onChatReady();
    }

    private EaseChatLayout chatLayout;
    private OnChatReadyListener cl;
    private String targetId;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setCl(OnChatReadyListener cl) {
        this.cl = cl;
    }

    public EaseChatLayout getChatLayout() {
        return chatLayout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String conversationId = getArguments() == null ? "" : getArguments().getString("conversationId", "");
        chatLayout = new EaseChatLayout(requireContext(), conversationId);
        return chatLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (cl != null) cl.onChatReady();
    }
}
