/*
 * Renders one full video page per item: author avatar, an optional advert label, like and comment
 * counts, a follow icon, a payment label and an Aliyun player. Every tap is forwarded as a
 * VideoClickType to the VideoDetailClick listener. The adapter changes only the like animation
 * itself and leaves everything else to the listener. The player plays the item's direct URL when
 * it has one. Otherwise it uses the item's Aliyun video id with a cached STS token, and if no
 * token is cached, getStsToken fetches and saves one for later binds.
 */
package com.aldero.shop.app.adapter;

import android.content.Context;
import android.view.View;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.mivemex.app.App;
import com.aldero.shop.app.bean.Banner;
import com.aldero.shop.app.bean.StsToken;
import com.aldero.shop.app.bean.VideoDetail;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.ImageUtil;
import com.aldero.shop.app.widget.player.AliyunVodPlayerView;
import com.jaren.lib.view.LikeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdapter extends CommonAdapter<VideoDetail> {

    /**
     * Each constant names the action passed to videoClick. PRAISE and CANCEL_PRAISE are chosen
     * from the like view's state, and ADD_FOLLOW and DEL_FOLLOW from the item's isFollow.
     */
    public enum VideoClickType {
        PRAISE,             //点赞
        CANCEL_PRAISE,      //取消点赞
        VIDEO_USER_INFO,    //作者信息
        DISCUSS,            //评论
        SHARE,              //分享
        REWARD,             //赏小蝌蚪
        GOODS,              //商品
        ADVERT,             //广告
        ADD_FOLLOW,         //加关注
        DEL_FOLLOW          //取消关注
    }
    /**
     * Banners are shared across items in rotation, and a null or empty list hides the advert label
     * on every row.
     */
    List<Banner> mBanners = new ArrayList<>();

    /**
     * The player's single-tap and double-tap callbacks call this listener without a null check, so
     * it must be set before the player can receive taps. Every other handler skips the call when
     * it is null.
     */
    VideoDetailClick detailClick;

    public VideoDetailAdapter(Context mContext, int layoutId, List<VideoDetail> list) {
        super(mContext, layoutId, list);
        this.mContext = mContext;
    }

    public void setDetailClick(VideoDetailClick detailClick) {
        this.detailClick = detailClick;
    }

    /**
     * This does not refresh rows that are already bound; the new banners show only as rows are
     * bound again.
     */
    public void setBanners(List<Banner> mBanners) {
        this.mBanners = mBanners;
    }

    @Override
    protected void convert(ViewHolder holder, VideoDetail item, int position) {
        CircleImageView userHeadImg = holder.getView(R.id.user_head);
        Glide.with(mContext).load(item.getUserHead()).apply(ImageUtil.newInstance().getHeaderOptions()).into(userHeadImg);

        if (null == mBanners || mBanners.size() == 0) {
            holder.setVisible(R.id.advert, false);
        } else {
            // The banner is picked by position modulo the banner count, so with 3 banners position
            // 4 gets banner 1. Its id is written into the item so that an ADVERT click carries the
            // banner shown.
            item.setAdvertID(mBanners.get(position % mBanners.size()).getId());
            holder.setText(R.id.advert, mBanners.get(position % mBanners.size()).getName());
            holder.setVisible(R.id.advert, true);
        }

        // Uses the same shortening as the comment count below: 25000 likes become 2.5 and show
        // "2.5w".
        if (item.getLikes() < 10000) {
            holder.setText(R.id.praise, item.getLikes() + "");
        } else if (item.getLikes() >= 10000) {
            holder.setText(R.id.praise, ConvertUtil.roundByScale(item.getLikes() / 10000.0, 1) + "w");
        }

        // isFollow 0 shows the add icon, and any other value shows the followed icon.
        if (item.getIsFollow() == 0) {
            holder.setImageResource(R.id.follow, R.mipmap.add_icon);
        } else {
            holder.setImageResource(R.id.follow, R.mipmap.followed);
        }

        if (item.getCommons() < 10000) {
            holder.setText(R.id.discuss, item.getCommons() + "");
        } else if (item.getCommons() >= 10000) {
            holder.setText(R.id.discuss, ConvertUtil.roundByScale(item.getCommons() / 10000.0, 1) + "w");
        }

        // A charge of 0 is labelled free. Otherwise isBuy 0 gives the needs-payment label, and any
        // other value gives the paid label.
        if (0 == item.getCharge()) {
            holder.setText(R.id.payment, "免费");
        } else {
            if (0 == item.getIsBuy()) {
                holder.setText(R.id.payment, "需付费");
            } else {
                holder.setText(R.id.payment, "已支付");
            }
        }

        holder.setText(R.id.person, item.getUserName());

        final LikeView likeView = holder.getView(R.id.like_view);
        // Setting the state without the animator keeps rebinding or scrolling from replaying the
        // like animation.
        if (item.getIsLike() == 0) {
            likeView.setCheckedWithoutAnimator(false);
        } else {
            likeView.setCheckedWithoutAnimator(true);
        }

        holder.setOnClickListener(R.id.praise_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless the application reports a logged-in user.
                if (!App.getApplication().isLogin(true)) {
                    return;
                }
                if (detailClick != null) {
                    // The like view's current state, not the item's isLike, decides whether to
                    // like or unlike. The view flips before the listener is told, so the tap shows
                    // at once.
                    if (likeView.isChecked()) {
                        likeView.setChecked(false);
                        detailClick.videoClick(item, VideoClickType.CANCEL_PRAISE);
                    } else {
                        likeView.setChecked(true);
                        detailClick.videoClick(item, VideoClickType.PRAISE);
                    }
                }
            }
        });
        holder.setOnClickListener(R.id.discuss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailClick != null) {
                    detailClick.videoClick(item, VideoClickType.DISCUSS);
                }
            }
        });
        holder.setOnClickListener(R.id.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailClick != null) {
                    detailClick.videoClick(item, VideoClickType.SHARE);
                }
            }
        });
        holder.setOnClickListener(R.id.reward, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailClick != null) {
                    detailClick.videoClick(item, VideoClickType.REWARD);
                }
            }
        });
        holder.setOnClickListener(R.id.goods, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailClick != null) {
                    detailClick.videoClick(item, VideoClickType.GOODS);
                }
            }
        });
        holder.setOnClickListener(R.id.advert, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailClick != null) {
                    detailClick.videoClick(item, VideoClickType.ADVERT);
                }
            }
        });
        userHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailClick != null) {
                    detailClick.videoClick(item, VideoClickType.VIDEO_USER_INFO);
                }
            }
        });

        //关注
        holder.setOnClickListener(R.id.follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailClick != null) {
                    // The action comes from isFollow at tap time. The icon is not changed here; it
                    // updates only when the row is bound again with a new isFollow.
                    if (0 == item.getIsFollow()) {
                        detailClick.videoClick(item, VideoClickType.ADD_FOLLOW);
                    } else {
                        detailClick.videoClick(item, VideoClickType.DEL_FOLLOW);
                    }
                }
            }
        });
        /**
         * 播放器配置
         */
        final AliyunVodPlayerView aliyunVodPlayerView = holder.getView(R.id.video_view);
        /*设置屏幕缩放模式为填充模式*/
        aliyunVodPlayerView.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        // The player is set up again on every bind, because recycled rows reuse the same player
        // view.
        aliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Orange);
        //封面
        aliyunVodPlayerView.setCoverUri(item.getImage());
        //保持屏幕常亮
        aliyunVodPlayerView.setKeepScreenOn(true);

        // A single tap hands the item and the row's root view to videoPlay. A double tap can only
        // like: it does nothing when the like view is already checked, so it never unlikes.
        aliyunVodPlayerView.setOnLoveLayoutListener(new AliyunVodPlayerView.OnLoveLayoutListener() {
            @Override
            public void oneClick() {
                detailClick.videoPlay(item, holder.getView(R.id.root_view));
            }

            @Override
            public void doubleClick() {
                if (!likeView.isChecked()) {
                    likeView.setChecked(true);
                    detailClick.videoClick(item, VideoClickType.PRAISE);
                }
            }
        });

        // Calling rePlay on completion makes each video loop for as long as the row shows it.
        aliyunVodPlayerView.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //重新播放
                aliyunVodPlayerView.rePlay();
            }
        });

        // A non-empty direct URL takes priority over the Aliyun video id. When both are empty, no
        // source is set at all.
        if (!StringUtils.isEmpty(item.getMvurl())) {
            //设置播放源
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(item.getMvurl());
            aliyunVodPlayerView.setLocalSource(asb.build());
        } else if (!StringUtils.isEmpty(item.getAliVideoId())) {
            // readObject loads the token saved by getStsToken, and null means none has been saved
            // yet.
            StsToken stsToken = new StsToken().readObject();
            if (stsToken == null) {
                // The fetch is asynchronous and this row gets no source from it. Only rows bound
                // after the token is saved can play by video id.
                getStsToken();
            } else {
                AliyunVidSts vidsts = new AliyunVidSts();
                vidsts.setVid(item.getAliVideoId());
                vidsts.setAcId(stsToken.getAccessKeyId());
                vidsts.setAkSceret(stsToken.getAccessKeySecret());
                vidsts.setSecurityToken(stsToken.getSecurityToken());
                aliyunVodPlayerView.setVidSts(vidsts);
            }
        }
    }

    /**
     * 获取StsToken
     */
    public void getStsToken() {
        // Tagging the request with this adapter lets OkGo cancel it by tag.
        OkGo.<LzyResponse<StsToken>>get(Urls.STS_TOKEN)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<StsToken>>(mContext, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<StsToken>> response) {
                        super.onSuccess(response);
                        // The token is saved so that later convert calls find it through
                        // readObject. A response whose data is null would fail at saveObject.
                        StsToken stsToken = response.body().getData();
                        stsToken.saveObject();
                    }

                    @Override
                    public void onError(Response<LzyResponse<StsToken>> response) {
                        // Errors go only to the base callback, so nothing is saved and nothing is
                        // retried.
                        super.onError(response);
                    }
                });
    }

    /**
     * videoClick receives every tap action. videoPlay receives only the player's single tap,
     * together with the row's root view.
     */
    public interface VideoDetailClick {

        void videoClick(VideoDetail videoDetail, VideoClickType videoClickType);

        void videoPlay(VideoDetail videoDetail, View view);
    }

}
