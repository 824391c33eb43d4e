// Stand-in for the EaseIM UI kit: the conversation list screen part (the client never connects, so only local conversations show).
package com.hyphenate.easeui.modules.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.easeui.interfaces.OnItemClickListener;

public class EaseConversationListFragment extends Fragment {
    private boolean staff;
    private OnItemClickListener selectListener;

    public boolean isStaff() {
        return staff;
    }

    public void setStaff(boolean staff) {
        this.staff = staff;
    }

    public void setSelectListener(OnItemClickListener listener) {
        selectListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EaseConversationListLayout layout = new EaseConversationListLayout(requireContext());
        layout.setOnConversationClickListener((view, position) -> {
            if (selectListener != null) selectListener.onItemClick(view, position);
        });
        return layout;
    }
}
