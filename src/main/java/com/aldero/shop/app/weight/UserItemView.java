/*
 * Settings-style row that inflates a layout with a circular avatar, a title, a content text and a
 * trailing arrow, and configures them from XML attributes. Construction inflates, binds the four
 * children, and reads the attributes. It then applies arrow visibility directly and replays the
 * title, content and icon through the public setters. The avatar can later be set from a resource
 * id or loaded from a URL. The title and content setters ignore empty input, so they can only
 * replace text, never clear it.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.application.ApplicationUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserItemView extends ConstraintLayout {
    TextView tvMyItemTitle;
    CircleImageView tvMyItemHeadIc;
    TextView tvMyItemContent;
    ImageView ivMyItemMore;

    private Context context;
    private String title;
    private String content;
    private int headIcon;
    public UserItemView(Context context) {
        this(context, null);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_my_user_info, this);
        bindView();
        initAttrs(attrs);

    }

    private void bindView() {
        tvMyItemTitle = findViewById(R.id.tv_my_item_title);
        tvMyItemHeadIc = findViewById(R.id.tv_my_item_head_ic);
        tvMyItemContent = findViewById(R.id.tv_my_item_content);
        ivMyItemMore = findViewById(R.id.iv_my_item_more);
    }


    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        title = typedArray.getString(R.styleable.UserItemView_user_title);
        content = typedArray.getString(R.styleable.UserItemView_user_content);
        headIcon = typedArray.getResourceId(R.styleable.UserItemView_user_head_src, 0);
        // The arrow defaults to shown when the attribute is absent.
        boolean isMore = typedArray.getBoolean(R.styleable.UserItemView_user_is_more, true);
        if (isMore) {
            if (ivMyItemMore.getVisibility() != View.VISIBLE) {
                ivMyItemMore.setVisibility(View.VISIBLE);
            }
        }else {
            // INVISIBLE rather than GONE keeps the arrow's space, so the other row items keep
            // their positions.
            ivMyItemMore.setVisibility(View.INVISIBLE);
        }
        // Recycling before initViewData is fine because every value needed has already been copied
        // into fields.
        typedArray.recycle();
        initViewData();
    }

    private void initViewData() {
        setIconPath(headIcon);
        setTitle(title);
        setContent(content);
    }

    public void setIconPath(int headIcon) {
        this.headIcon = headIcon;
        // A zero id, the default when no head_src is given, hides the avatar with GONE so it takes
        // no space. Any positive id shows it.
        if (headIcon > 0) {
            tvMyItemHeadIc.setImageResource(headIcon);
            if (tvMyItemHeadIc.getVisibility() != View.VISIBLE) {
                tvMyItemHeadIc.setVisibility(View.VISIBLE);
            }
        }else {
            tvMyItemHeadIc.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        // An empty title leaves the current text, and leaves the visibility as it was.
        if(!TextUtils.isEmpty(title)){
            tvMyItemTitle.setText(title);
            if (tvMyItemTitle.getVisibility() != View.VISIBLE){
                tvMyItemTitle.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setContent(String content) {
        this.content = content;
        // Same rule as the title: empty content is ignored rather than cleared. This setter never
        // touches visibility.
        if (!TextUtils.isEmpty(content)){
            tvMyItemContent.setText(content);
        }
    }

    public void setIconUrl(String url ) {
        // An empty url does nothing: the avatar is neither hidden nor reset, and the headIcon
        // field is not changed by a URL load.
        if (!TextUtils.isEmpty(url)){
            // Glide loads asynchronously with the application context, so the request follows the
            // application's lifecycle rather than this view's. The image arrives after the method
            // returns.
            Glide.with(ApplicationUtils.getContext()).load(url).into(tvMyItemHeadIc);
            if (tvMyItemHeadIc.getVisibility() != View.VISIBLE) {
                tvMyItemHeadIc.setVisibility(View.VISIBLE);
            }
        }
    }
}
