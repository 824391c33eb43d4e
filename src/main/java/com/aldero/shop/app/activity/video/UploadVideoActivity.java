/*
 * Lets the user pick or record a short video, choose a video type and title, upload the file
 * through a separate upload screen, and then register the result with the server. Start-up reads
 * the caller's bundle, builds the type sheet from a cached or fetched list, and prefetches an STS
 * token. Tapping the video image asks for permissions and then offers the album or the recorder;
 * the chosen file and its cover come back through onActivityResult. Submit validates the form,
 * makes sure a token exists, and starts SVideoUploadActivity; that screen's result feeds addVideo,
 * which posts the entry and closes the screen.
 */
package com.aldero.shop.app.activity.video;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.recorder.activity.AlivcSvideoRecordActivity;
import com.aliyun.demo.recorder.util.Common;
import com.aliyun.svideo.base.utils.FastClickUtil;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.StsToken;
import com.aldero.shop.app.bean.VideoType;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.fragment.video.VideoWorkProgressFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.ImageUtil;
import com.aldero.shop.app.utils.PictureSelectorUitil;
import com.aldero.shop.app.utils.TCEditerUtil;
import com.aldero.shop.app.videoupload.TXUGCPublish;
import com.aldero.shop.app.widget.ToolBarView;
import com.aldero.shop.app.widget.player.utils.NetWatchdog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.ixralio.by.dialog.BottomSheetDialog;
import com.ixralio.by.dialog.modle.SheetItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传视频
 */
public class UploadVideoActivity extends BYActivity  implements BottomSheetDialog.OnBottomSheetItemClickListener, OnPermissionResultListener {

    /**
     * Video category taken from the caller: 0 hides the goods row and leaves goodsId out of the
     * post, while 1 shows the goods name and makes addVideo send goodsId.
     */
    private int mType = 0;
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.represent_layout)
    LinearLayout representLayout;
    @BindView(R.id.video_img)
    ImageView videoImg;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.type_layout)
    RelativeLayout typeLayout;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Sheet for choosing the video type; getSheetItems fills it from mVideoTypes, and a choice
     * arrives in onSheetItemClick.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private List<SheetItem> mSheetItems = new ArrayList<>();
    private String mVideoId;
    private String mImageUrl;


    @Override
    public int bindLayout() {
        return R.layout.activity_upload_video;
    }

    @Override
    public void initParam(Bundle bundle) {
        // Missing keys fall back to 0, -1 and an empty name, so a caller that passes nothing gets
        // a plain-video upload with no goods attached.
        mType = bundle.getInt("parameter_one", 0);
        mGoodsId = bundle.getInt("parameter_two", -1);
        mGoodName = bundle.getString("parameter_three", "");
    }

    @Override
    public void initData() {
        super.initData();
        toolBar.setTitleText("发布视频");
        mOutputPath = TCEditerUtil.generateVideoPath();
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        // With mType 0 the goods row is hidden; with any other value it is shown and filled with
        // the goods name from the bundle.
        if (mType == 0) {
            representLayout.setVisibility(View.GONE);
        } else {
            representLayout.setVisibility(View.VISIBLE);
            goodsName.setText(mGoodName);
        }
        // Built once here and reused on every tap of the type row; it can be dismissed with back
        // or by touching outside, and item clicks go to this activity.
        mBottomSheetDialog = new BottomSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnBottomSheetItemClickListener(this);


        // Created once with the application context. The CHOOSE_REQUEST case of onActivityResult
        // needs it to make a cover image from the picked video.
        if (mVideoPublish == null) {
            mVideoPublish = new TXUGCPublish(getApplicationContext(), "carol_shop");
        }


    }

    @Override
    public void doBusiness() {
        // Type list read from local storage; it may be null or empty, and in that case the list is
        // fetched from the server instead.
        mVideoTypes = new VideoType().readObject();
        // Prefetch with isUp false, so the token is usually ready by submit time without starting
        // an upload now.
        getStsToken(false);
        if (mVideoTypes != null && mVideoTypes.size() > 0){
            getSheetItems();
        }else {
            if (mVideoTypes == null) {
                mVideoTypes = new ArrayList<>();
            }
            // The list was made non-null just above because getVideoTypeList appends to it rather
            // than replacing it.
            getVideoTypeList();
        }
    }

    /**
     * Fetches the type list when the cache had none and appends the server entries to mVideoTypes,
     * so mVideoTypes must be non-null before this runs.
     */
    public void getVideoTypeList() {
        OkGo.<LzyResponse<List<VideoType>>>get(Urls.VIDEO_TYPE_LIST)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<VideoType>>>(this) {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<VideoType>>> response) {
                        super.onSuccess(response);
                        // A null or empty payload adds nothing, but getSheetItems still runs, so
                        // the dialog is built from whatever the list holds, possibly nothing.
                        if (response.body().getData() != null && response.body().getData().size() > 0)
                        mVideoTypes.addAll(response.body().getData());
                        getSheetItems();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<VideoType>>> response) {
                        super.onError(response);

                    }
                });
    }
    StsToken mStsToken;
    /**
     * Stores the token from STS_TOKEN in mStsToken. With isUp true, which submit passes when no
     * token is cached, a non-null token starts beginUpload at once. A null token or a failed
     * request starts nothing, so the user has to tap submit again.
     */
    public void getStsToken(boolean isUp) {
        OkGo.<LzyResponse<StsToken>>get(Urls.STS_TOKEN)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<StsToken>>(this) {

                    @Override
                    public void onSuccess(Response<LzyResponse<StsToken>> response) {
                        super.onSuccess(response);
                        mStsToken = response.body().getData();
                        if (isUp && mStsToken != null){
                            beginUpload();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<StsToken>> response) {
                        super.onError(response);

                    }
                });
    }

    private void initAssetPath() {
        // executeOnExecutor with the thread pool lets this task run alongside other tasks instead
        // of waiting behind them on AsyncTask's default serial executor.
        initAssetPath = new AssetPathInitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private AsyncTask<Void, Void, Void> initAssetPath;

    /**
     * Runs setAssetPath on a background thread. Holding the activity only through a weak reference
     * lets a destroyed activity be collected, and in that case the task does nothing.
     */
    public static class AssetPathInitTask extends AsyncTask<Void, Void, Void> {


        private final WeakReference<UploadVideoActivity> weakReference;

        AssetPathInitTask(UploadVideoActivity recordActivity) {
            this.weakReference = new WeakReference<>(recordActivity);
        }


        @Override
        protected Void doInBackground(Void... voids) {
            UploadVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.setAssetPath();
            }
            return null;
        }
    }

    /**
     * Builds the filter list for the recorder from the "filter" folder under the app's cache
     * directory. A missing or empty folder returns early and leaves mEffDirs as it was.
     */
    private void setAssetPath() {
        String folderPath = StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + "AliyunDemo" + File.separator;
        File filterFolder = new File(new File(folderPath), "filter");
        String[] filterList = filterFolder.list();
        if (filterList == null || filterList.length == 0) {
            return;
        }

        // 第一个位置留空，表示无滤镜
        mEffDirs = new String[filterList.length + 1];
        mEffDirs[0] = null;
        int i = 0;
        for (String filter : filterList) {
            // i++ + 1 shifts every entry up by one slot. For example, folder entries a and b give
            // the array [null, <folder>/a, <folder>/b].
            mEffDirs[i++ + 1] = filterFolder.getPath() + File.separator + filter;
        }


    }

    private void copyAssets() {

        /**
         * 拷贝资源文件到本地
         */
        submit.setEnabled(false);
        // Submit is disabled first and stays disabled until CopyAssetsTask's onPostExecute calls
        // recordEnable, so nothing can be submitted while the copy is running.
        copyAssetsTask = new CopyAssetsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private AsyncTask<Void, Void, Void> copyAssetsTask;

    public static class CopyAssetsTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<UploadVideoActivity> weakReference;
        ProgressDialog progressBar;

        /**
         * The constructor shows a spinner that cannot be cancelled, so the task has to be created
         * on the main thread.
         */
        CopyAssetsTask(UploadVideoActivity recordActivity) {
            this.weakReference = new WeakReference<>(recordActivity);
            progressBar = new ProgressDialog(recordActivity);
            progressBar.setMessage("资源拷贝中....");
            progressBar.setCanceledOnTouchOutside(false);
            progressBar.setCancelable(false);
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            UploadVideoActivity activity = weakReference.get();
            if (activity != null) {
                // The copy runs on a worker thread and is skipped if the activity has already been
                // collected.
                Common.copyAll(activity);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            UploadVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.recordEnable();
            }
            progressBar.dismiss();
        }
    }

    private void recordEnable() {
        submit.setEnabled(true);
    }

    /**
     * Appends one sheet item for each video type to mSheetItems, passing the type id as the first
     * SheetItem argument, and then hands the whole list to the dialog.
     */
    private void getSheetItems() {
        for (VideoType item : mVideoTypes) {
            mSheetItems.add(new SheetItem(item.getId(), item.getName(), SheetItem.SheetItemColor.Blue));
        }
        mBottomSheetDialog.addSheetItems(mSheetItems);
    }


    @OnClick({R.id.tool_left, R.id.type_layout, R.id.submit,R.id.video_img})
    @Override
    public void  widgetClick(View v){
      // Handles the four views whose clicks the view binding routes here: back closes the screen,
      // the video image starts the permission request, the type row opens the type sheet, and
      // submit validates the form and uploads.
      switch (v.getId()){
          case R.id.tool_left:
              finish();
              break;
          case R.id.video_img:
              getPermission();
              break;
          case R.id.type_layout:
              mBottomSheetDialog.show();
              break;
          case R.id.submit:
              // Checks run in a fixed order: type, then title, then video, then token, and the
              // first one that fails stops the click. For example, with a type chosen but an empty
              // title, only the title toast appears.
              if (mTypeId == -1){
                  ToastUtils.showShort("请选择视频类型");
                  return;
              }
              if (StringUtils.isEmpty(title.getText().toString())){
                  ToastUtils.showShort("请输入标题");
                  return;
              }
              if (StringUtils.isEmpty(mVideoPath)) {
                  ToastUtils.showShort("请选择视频");
                  return;
              }
              // With no token yet, one is fetched with isUp true so its success callback calls
              // beginUpload. Returning here keeps this click from starting a second upload.
              if (mStsToken == null){
                  getStsToken(true);
                  return;
              }
              beginUpload();
              break;
      }
    }

    /**
     * -1 means no type has been chosen yet; submit refuses to continue until onSheetItemClick
     * replaces it. addVideo sends this value as typeId.
     */
    private int mTypeId = -1;
    private List<VideoType> mVideoTypes = new ArrayList<>();

    @Override
    public void onSheetItemClick(SheetItem item) {
        // Stores the chosen item's getPosition value as the type id and shows the chosen name in
        // the type row.
        mTypeId = item.getPosition();
        type.setText(item.getName());
    }

    /**
     * The source picker appears only after all three permissions are granted. onDeined does
     * nothing, so if any permission is refused the tap has no visible effect.
     */
    private void getPermission() {
        new RTPermission.Builder()
                .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .start(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onAllGranted(String[] strings) {
        // Builds a new two-item sheet on every grant: item 0 opens the album video picker, and any
        // other item starts the recorder.
        List<SheetItem> list = new ArrayList<>();
        list.add(new SheetItem(0, "从相册中获取", SheetItem.SheetItemColor.Blue));
        list.add(new SheetItem(1, "录制", SheetItem.SheetItemColor.Blue));
        new BottomSheetDialog(this)
                .builder()
                .setCancelable(true)
                .addSheetItems(list)
                .setCanceledOnTouchOutside(true)
                .setOnBottomSheetItemClickListener(new BottomSheetDialog.OnBottomSheetItemClickListener() {
                    @Override
                    public void onSheetItemClick(SheetItem item) {
                        if (item.getPosition() == 0) {
                            PictureSelectorUitil.photoAlbumVideo(UploadVideoActivity.this);
                        } else {
                            record();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onDeined(String[] strings) {

    }

    private void record() {
        // Returns without opening the recorder when FastClickUtil reports the tap as a fast click,
        // so repeated taps do not open it twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        int resolutionMode = 3;
        int ratioMode = 2;
        int mNeedGif = 2;
        int beautyLevel = 80;
        boolean beautyStatus = true;
        CameraType cameraType = CameraType.FRONT;
        FlashType flashType = FlashType.ON;
        boolean needClip = true;
        int minDuration = 2000;
        int maxDuration = 15000;
        VideoQuality quality = VideoQuality.HD;
        VideoCodecs codecs = VideoCodecs.H264_HARDWARE;
        int gop = 5;
        int videoBitrate = 2000;
        // Every recorder setting is fixed here except the filter list. mEffDirs is null unless
        // setAssetPath has filled it, and when filled, its slot 0 means no filter.
        AlivcSvideoRecordActivity.startRecord(this,
                new AliyunSnapVideoParam.Builder()
                        /**
                         * 分辨率
                         */
                        .setResolutionMode(resolutionMode)
                        /**
                         * 比例
                         */
                        .setRatioMode(ratioMode)
                        /**
                         * 拍摄类型
                         */
                        .setRecordMode(mNeedGif)
                        /**
                         * 滤镜列表
                         */
                        .setFilterList(mEffDirs)
                        /**
                         * 美颜等级
                         */
                        .setBeautyLevel(beautyLevel)
                        /**
                         * 美颜状态
                         */
                        .setBeautyStatus(beautyStatus)
                        /**
                         * 摄像头方向
                         */
                        .setCameraType(cameraType)
                        /**
                         * 闪光灯状态
                         */
                        .setFlashType(flashType)
                        /**
                         *  是否需要前置裁剪
                         */
                        .setNeedClip(needClip)
                        /**
                         * 视频最小录制时长
                         */
                        .setMinDuration(minDuration)
                        /**
                         * 视频最大录制时长
                         */
                        .setMaxDuration(maxDuration)
                        /**
                         * 视频质量
                         */
                        .setVideoQuality(quality)
                        /**
                         * 视频 gop
                         */
                        .setGop(gop)
                        /**
                         * 视频码率
                         */
                        .setVideoBitrate(videoBitrate)
                        /**
                         *  h264/h265
                         */
                        .setVideoCodec(codecs)
                        /**
                         *  视频最小时长
                         */
                        .setMinVideoDuration(4000)
                        /**
                         * 视频最大时长
                         */
                        .setMaxVideoDuration(29000)
                        /**
                         *  最小裁剪时长
                         */
                        .setMinCropDuration(3000)
                        /**
                         * 视频的帧率
                         */
                        .setFrameRate(25)
                        /**
                         * 预览模式
                         */
                        .setCropMode(VideoDisplayMode.SCALE)
                        .build(),
                "svideo");
    }
    private String mOutputPath;
    private int mVideoResolution ;
    /**
     * 视频码率 这里是设置编码的码率
     */
    private int mBiteRate ;
    /**
     * 视频是否在转码中
     */
    private boolean mCompressing = false;
    /**
     * Path of the picked or recorded video. Only onActivityResult sets it, and submit refuses to
     * continue while it is empty.
     */
    private String mVideoPath;
    /**
     * Local path of the cover image; it is shown in videoImg and passed to the upload screen.
     */
    private String mCoverImgPath;
    private int progress;
    private VideoWorkProgressFragment mWorkLoadingProgress;
    private NetWatchdog netWatchdog;
    private TXUGCPublish mVideoPublish = null;
    // 商品 id 和 商品 名称

    private int mGoodsId = -1;
    private String mGoodName = "";
    private String[] mEffDirs;

    /**
     * Passes the cover path, video path and STS token to SVideoUploadActivity. Request code 0
     * sends that screen's result to the case 0 branch of onActivityResult.
     */
    private void beginUpload(){
        Intent intent = new Intent(this, SVideoUploadActivity.class);
        intent.putExtra("parameter_one", mCoverImgPath);
        intent.putExtra("parameter_two", mVideoPath);
        intent.putExtra("parameter_three", mStsToken);
        startActivityForResult(intent,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled picker, recorder or upload screen leaves
        // the current selection and form as they were.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Result with ImgPath and VideoPath extras: both replace the current
                    // selection, and the new cover is loaded into videoImg.
                    case 1001:
                        mCoverImgPath = data.getStringExtra("ImgPath");
                        mVideoPath = data.getStringExtra("VideoPath");
                        Glide.with(this)
                                .load(mCoverImgPath)
                                .apply(ImageUtil.newInstance().getImageOptions())
                                .into(videoImg);
                        break;
                    case PictureConfig.CHOOSE_REQUEST:
                        // 相册选择结果回调
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // Takes the first selected item. Its cover is a thumbnail that
                        // mVideoPublish extracts from the file, which is why initData creates
                        // mVideoPublish before any result can arrive.
                        mVideoPath = selectList.get(0).getPath();
                        mCoverImgPath = mVideoPublish.getVideoThumb(mVideoPath);
                        Glide.with(this)
                                .load(mCoverImgPath)
                                .apply(ImageUtil.newInstance().getImageOptions())
                                .into(videoImg);
                        break;
                    // Result of the upload screen: its parameter_one extra is saved as the video
                    // id and its parameter_two extra as the cover URL, and addVideo then sends
                    // both to the server.
                    case 0:
                        mVideoId = data.getStringExtra("parameter_one");
                        mImageUrl = data.getStringExtra("parameter_two");
                        LogUtils.i("VideoId:"+mVideoId+";  ImageUrl:"+mImageUrl);
                        addVideo();
                        break;
                }
                break;
        }
    }

    public void addVideo() {
        // Clearing first drops keys left from an earlier call. For example, with mType 1, mGoodsId
        // 42 and mTypeId 3, the post carries type "1", typeId "3" and goodsId "42" together with
        // the title, cover URL and video id.
        mParameter.clear();
        mParameter.put("type", String.valueOf(mType));// 视频归类 , 0:普通视频 , 1:带货视频
        mParameter.put("title", title.getText().toString());// 视频标题
        mParameter.put("image", mImageUrl);// 视频封面
        mParameter.put("aliVideoId", mVideoId);// 阿里云视频Id
        mParameter.put("typeId", String.valueOf(mTypeId));// 视频类型id
        if (mType == 1) {
            mParameter.put("goodsId", String.valueOf(mGoodsId));// 商品id, type为 1 时必传
        }

        OkGo.<LzyResponse>post(Urls.ADD_VIDEO)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        super.onSuccess(response);
                        // Only a successful post closes the screen; on an error the form stays
                        // filled in so the user can try again.
                        ToastUtils.showShort("上传成功");
                        finish();
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                    }
                });
    }
VODSVideoUploadClient vodsVideoUploadClient;
    @Override
    protected void onResume() {
        super.onResume();
        // Pause and resume are passed on to the upload client only when one has been assigned.
        if(vodsVideoUploadClient != null){
            vodsVideoUploadClient.resume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(vodsVideoUploadClient != null){
            vodsVideoUploadClient.pause();

        }
    }
    /**
     * 当activity销毁时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both asset tasks are cancelled with interruption so their background work stops with the
        // activity, and the references are cleared; the upload client is released after that.
        if (copyAssetsTask != null) {
            copyAssetsTask.cancel(true);
            copyAssetsTask = null;
        }
        if (initAssetPath != null) {
            initAssetPath.cancel(true);
            initAssetPath = null;
        }
        if (vodsVideoUploadClient != null){
            vodsVideoUploadClient.release();
        }
    }

}
