/*
 * Shows three message tabs (comments and replies, private messages, system messages) in a
 * ViewPager driven by a sliding tab strip. initView builds the tab list, gives it to the adapter,
 * then links the strip to the pager.
 */
package com.aldero.shop.app.activity.mine;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.SlidPagerAdapter;
import com.aldero.shop.app.bean.SlidingTabPager;
import com.aldero.shop.app.fragment.mine.msg.ConversationListFragment;
import com.aldero.shop.app.fragment.mine.msg.MsgCommentReplyFragment;
import com.aldero.shop.app.fragment.mine.msg.MsgSystemMsgFragment;
import com.aldero.shop.app.widget.ToolBarView;
import com.pager.sliding.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class ActMsgCenter extends BYActivity {
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.pager_sliding_tab)
    PagerSlidingTabStrip pagerSlidingTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("我的消息");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The list order is the tab order shown in the strip, left to right.
        List<SlidingTabPager> slidingTabPagers = new ArrayList<>();
        slidingTabPagers.add(new SlidingTabPager("我的评论/回复", new MsgCommentReplyFragment()));
        slidingTabPagers.add(new SlidingTabPager("我的私信", new ConversationListFragment()));
        slidingTabPagers.add(new SlidingTabPager("系统消息", new MsgSystemMsgFragment()));
        SlidPagerAdapter adapter = new SlidPagerAdapter(getSupportFragmentManager(), slidingTabPagers);
        viewPager.setAdapter(adapter);
        // With three pages and a limit of 2 on each side of the current one, no page is torn down
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        // Called after setAdapter so the strip has the pages and titles to build its tabs from.
        pagerSlidingTab.setViewPager(viewPager);
    }

    @Override
    public int bindLayout() {
        return R.layout.act_msg_center;
    }
}
