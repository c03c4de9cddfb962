/*
 * Wraps PictureSelector so the app can open the gallery, the camera or a preview with one shared
 * configuration. Every picking method funnels into the six-argument start. That method chooses
 * gallery or camera, maps the media type to a camera button mode, applies the fixed options and
 * the singleton's maxSelectNum, and launches with request code 188 or 909. Results come back
 * either through the passed listener or, when none is given, through the activity's result, which
 * onActivityResult turns into a list. Both paths go through getResult, which rewrites each item's
 * real path and file name in place.
 */
package briverel.common.widget.image;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import briverel.common.R;
import briverel.common.utils.CommonUtils;

public class PictrueHelper {


    /**
     * Holder is initialised only when instance() first touches it, so the single helper is created
     * lazily and once, by class initialisation.
     */
    public static PictrueHelper instance() {
        return Holder.ins;
    }

    static class Holder {
        static PictrueHelper ins = new PictrueHelper();
    }

    public interface OnResultCallbackListener {
        void onOnResultCallback(List<LocalMedia> list);
    }

    /**
     * Kept on the shared singleton, so a value set by one caller applies to every later start call
     * until it is changed. It caps images only; videos are capped at 5 below.
     */
    private int maxSelectNum = 9;

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void startVideo(FragmentActivity activity) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofVideo())
                .start();
    }

    /**
     * 开启图库、摄像头
     *
     * @param activity
     * @param type             开启图库1 开启相机0
     * @param isMuli           是否是多选
     * @param openGallery      开启的图库类型
     * @param isEnableCrop     是否裁剪图片
     * @param onResultCallback 回调
     */

    public void start(final FragmentActivity activity,
                      final int type,
                      final int openGallery,
                      final boolean isMuli,
                      boolean isEnableCrop,
                      final OnResultCallbackListener onResultCallback) {
        // 1 单选 2 多选
        int mode = 1;
        if (isMuli) {
            mode = 2;
        }

        PictureSelectionModel pictureSelectionModel;
        // Only 1 opens the gallery; 0 or any other value opens the camera. openGallery is used as
        // the media type in both cases.
        if (type == 1) {
            pictureSelectionModel = PictureSelector.create(activity)
                    .openGallery(openGallery);
        } else {
            pictureSelectionModel = PictureSelector.create(activity)
                    .openCamera(openGallery);
        }
        // 相机按钮功能：257 仅拍照 258 仅录像 259 拍照和录像
        int selectionMediaNumber = 259;

        // For example, openGallery = PictureMimeType.ofAll() matches neither branch and keeps 259,
        // so the camera offers both photo and video.
        if (openGallery == PictureMimeType.ofImage()) {
            selectionMediaNumber = 257;
        } else if (openGallery == PictureMimeType.ofVideo()) {
            selectionMediaNumber = 258;
        }
        // Every pick shares these fixed options; only the media type, selection mode, crop on or
        // off and maxSelectNum vary between calls. Cropping, when enabled, uses a 1:1 ratio at 160
        // by 160.
        pictureSelectionModel
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(true)// 是否使用自定义相机
                .isPageStrategy(true)//是否开启分页策略
                .isWithVideoImage(true)// 图片和视频是否可以同选,只针对compose有效
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .maxVideoSelectNum(5) // 视频最大选择数量
                .minVideoSelectNum(0)// 视频最小选择数量，
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)// Android Q版本兼容
                .closeAndroidQChangeVideoWH(false) // Android Q版本兼容
                .selectionMode(mode)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(false)// 图片列表点击 缩放效果
                .isEnableCrop(isEnableCrop)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(true)// 隐藏uCrop工具栏
                .cropImageWideHigh(160, 160)// 裁剪宽高
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)// 圆形头像
                .showCropFrame(true)// 显示裁剪框
                .showCropGrid(false)// 隐藏裁剪框网格
                .isOpenClickSound(false)
                .videoMinSecond(15)
                .videoQuality(0)
                .videoMaxSecond(120)//秒
                .setButtonFeatures(selectionMediaNumber)
                .recordVideoSecond(120)
                .cutOutQuality(100)
                .minimumCompressSize(100);
        // 相机 909 图库 188
        int requestCode = 909;
        // onActivityResult accepts exactly these two codes, so changing either here needs the same
        // change there.
        if (type == 1) {
            requestCode = 188;
        }

        // Without a listener, the result goes to the activity's onActivityResult, which then has
        // to call this class's onActivityResult to get the processed list.
        if (onResultCallback == null) {
            pictureSelectionModel.forResult(requestCode);
        } else {
            pictureSelectionModel.forResult(requestCode, new com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // getResult returns null for an empty result, so the listener can receive null
                    // instead of an empty list.
                    List<LocalMedia> list = getResult(result);
                    onResultCallback.onOnResultCallback(list);
                }

                // A cancelled pick never calls the listener.
                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Always a single image with cropping on, taken from the gallery when type is 1 and from the
     * camera otherwise.
     */
    public void startAvatar(final FragmentActivity activity,
                            final int type,
                            final OnResultCallbackListener onResultCallback) {
        start(activity, type, PictureMimeType.ofImage(), false, true, onResultCallback);
    }


    /**
     * 调用系统相册，相机
     *
     * @param activity
     * @param type             开启图库1 开启相机0
     * @param isMuli           是否是多选
     * @param onResultCallback 回调
     */
    public void start(final FragmentActivity activity,
                      final int type,
                      final boolean isMuli,
                      final OnResultCallbackListener onResultCallback) {
        // Images only and no cropping; type and isMuli are passed through unchanged.
        start(activity, type, PictureMimeType.ofImage(), isMuli, false, onResultCallback);
    }

    /**
     * 调用系统图片，视频选择器
     *
     * @param activity
     * @param onResultCallback
     */
    public void takePicAndVideo(final FragmentActivity activity,
                                final OnResultCallbackListener onResultCallback) {
        // Gallery with images and videos together and multiple selection.
        start(activity, 1, PictureMimeType.ofAll(), true,
                false, onResultCallback);
    }

    /**
     * 调用系统照相机选择器
     *
     * @param activity
     * @param onResultCallback
     */
    public void takePhotosAndVideo(final FragmentActivity activity,
                                   final OnResultCallbackListener onResultCallback) {
        // Camera in single mode with ofAll, so its button mode is 259.
        start(activity, 0, PictureMimeType.ofAll(), false,
                false, onResultCallback);
    }

    /**
     * 调用相机录像
     *
     * @param activity
     * @param onResultCallback
     */
    public void takeVideo1(final FragmentActivity activity,
                           final OnResultCallbackListener onResultCallback) {
        // Camera limited to video, which gives button mode 258.
        start(activity, 0, PictureMimeType.ofVideo(), false, false, onResultCallback);
    }

    /**
     * 调用相机录像
     *
     * @param activity
     * @param onResultCallback
     */
    public void takeVideo(final FragmentActivity activity,
                          final OnResultCallbackListener onResultCallback) {
        // Same arguments as takeVideo1.
        start(activity, 0, PictureMimeType.ofVideo(), false, false, onResultCallback);
    }

    /**
     * 调用系统视频预览
     *
     * @param activity
     * @param video_path
     */
    public void PreviewingVideo(Activity activity, String video_path) {
        // Opens the given path in the selector's external video player; PreviewingVideo2 does the
        // same.
        PictureSelector.create(activity)
                .externalPictureVideo(video_path);
    }

    public void PreviewingVideo2(Activity activity, String video_path) {
        PictureSelector.create(activity)
                .externalPictureVideo(video_path);
    }

    /**
     * 图片预览
     */
    public void PreviewingPic(FragmentActivity activity, int position, List<LocalMedia> selectList) {
        // Previews selectList starting at the item at index position, with the download button
        // hidden.
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)//隐藏下载按钮
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, selectList);
    }

    /**
     * 调用相机拍照
     *
     * @param activity
     */
    public void takePhotos(final FragmentActivity activity) {
        // No listener, so the photo arrives only through the activity's result with code 909.
        start(activity, 0, PictureMimeType.ofImage(), false, false, null);
    }

    /**
     * 调用图库选择图片
     *
     * @param activity
     */
    public void takePic(final FragmentActivity activity, boolean isMuli) {
        // No listener, so the picks arrive only through the activity's result with code 188.
        start(activity, 1, PictureMimeType.ofImage(), isMuli, false, null);
    }

    public List<LocalMedia> onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Any other code or result yields an empty list, while a success
        // with no items yields null from getResult.
        if ((requestCode == 909
                || requestCode == 188) && resultCode == -1) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            return getResult(medias);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Mutates each LocalMedia in the given list and returns that same list, or null when the list
     * is null or empty.
     */
    private List<LocalMedia> getResult(List<LocalMedia> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        for (LocalMedia localMedia : list) {
            // The real path starts as the original path and is replaced by the Android Q copy path
            // when one exists.
            localMedia.setRealPath(localMedia.getPath());
            if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                localMedia.setRealPath(localMedia.getAndroidQToPath());
            }
            // path is cleared after being copied, so later code has to read realPath.
            localMedia.setPath("");
            // Converts bytes to MiB; for example, 12,582,912 bytes gives 12.0, which passes the
            // over-10 check.
            double size_m = localMedia.getSize() / 1024.0 / 1024.0;
            // The compressed file replaces the real path only for image file names over 10 MiB
            // that have a compressed copy. Smaller files and non-image names keep their path.
            if (size_m > 10 && CommonUtils.isImageByEnd(localMedia.getFileName()) && !TextUtils.isEmpty(localMedia.getCompressPath())) { // 超过10m
                localMedia.setRealPath(localMedia.getCompressPath());
            }
            // The file name becomes the part after the last slash, so /sdcard/DCIM/a.jpg gives
            // a.jpg. A path with no slash, or one ending in a slash, keeps the old file name.
            int index = localMedia.getRealPath().lastIndexOf("/");
            if (index != -1) {
                index = index + 1;
                if (index < localMedia.getRealPath().length()) {
                    localMedia.setFileName(localMedia.getRealPath().substring(index));
                }
            }
        }
        return list;

    }

}
