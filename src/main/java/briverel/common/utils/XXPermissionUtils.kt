/*
 * Wraps XXPermissions runtime-permission requests for camera, camera plus microphone, location and
 * storage, along with helpers that place or dial a phone call. Most request methods go through
 * showPermissionPrompt. When Config.isHwMarket is true and the permissions behind the key are not
 * yet granted, it first shows an explanatory PromptDialog and runs the request only after the user
 * confirms. Otherwise the request runs at once. The location path also checks that the location
 * service is on before reporting success, and it can send the user to system settings.
 */
package briverel.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.briverel.base.Config
import com.briverel.base.permission.OnPermissionCallback
import com.briverel.base.permission.OnPermissionSettingCallback
import com.briverel.base.permission.Permission
import com.briverel.base.permission.PermissionSettingPage
import com.briverel.base.permission.XXPermissions
import briverel.common.widget.dialog.PromptDialog

object XXPermissionUtils {



    /**
     * Opens whichever settings screen PermissionSettingPage picks for the given permission list.
     */
    fun startSetting(ctx: Context,permissions: List<String>){
        ctx.startActivity(PermissionSettingPage.getSmartPermissionIntent(ctx,permissions))
    }

    /**
     * 请求相机权限
     */
    fun requestCamera(activity: AppCompatActivity, callback: OnPermissionSettingCallback) {
        // The prompt key and the requested permission are the same, so the granted check in
        // showPermissionPrompt matches exactly what is requested here.
        showPermissionPrompt(activity, Permission.CAMERA) {
            XXPermissions.with(activity)
                .permission(Permission.CAMERA)
                .permissionRequest(callback)
        }
    }

    /**
     * 请求相机录制权限
     */
    fun requestVideo(activity: AppCompatActivity, callback: OnPermissionSettingCallback) {
        // RECORD_AUDIO is the prompt key because showPermissionPrompt treats that key as the
        // camera-plus-microphone pair, checking both grants and titling the dialog for both.
        showPermissionPrompt(activity, Permission.RECORD_AUDIO) {
            XXPermissions.with(activity).permission(Permission.CAMERA, Permission.RECORD_AUDIO)
                .permissionRequest(callback)
        }
    }

    /**
     * 请求定位权限
     */
    fun requestLocation(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        // The ACCESS_FINE_LOCATION prompt branch checks fine and coarse together, which matches
        // the two permissions requested here.
        showPermissionPrompt(activity, Permission.ACCESS_FINE_LOCATION) {
            XXPermissions.with(activity)
                .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        // The callback gets true only when every requested permission is granted
                        // and location services are enabled. If services are off, a non-cancelable
                        // dialog offers to open the system location source settings, and the
                        // callback is not invoked on that path.
                        if (all) {
                            if (!CustomerUtils.isLocationEnable()) {
                                val promptDialog = PromptDialog(activity).setTitle("提示").setContent("需要开启定位服务").setLeft("取消").setRight("去开启").setPCancelable(false)
                                promptDialog.setRightListener{
                                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                }.show()
                            } else {
                                callback.invoke(true)
                            }
                        }
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        // When never is true, the denial is permanent, so a dialog offers a jump
                        // to the permission settings instead. The callback receives false on every
                        // denial, whether or not that dialog is shown.
                        if (never) {
                            val promptDialog = PromptDialog(activity).setTitle("定位服务未开启").setContent("请到设置>隐私>定位服务中开启定位服务").setLeft("暂不开启").setRight("去设置")
                            promptDialog.setRightListener{
                                XXPermissions.startSetting(
                                    activity,
                                    listOf(Permission.ACCESS_COARSE_LOCATION)
                                )
                            }.show()

                        }
                        callback.invoke(false)
                    }
                })
        }

    }

    /**
     * 请求相册权限
     */
    fun requestStorage(activity: AppCompatActivity, callback: OnPermissionSettingCallback) {
        // The READ_EXTERNAL_STORAGE prompt key maps to a check of the whole STORAGE group, the
        // same group requested here.
        showPermissionPrompt(activity, Permission.READ_EXTERNAL_STORAGE) {
            XXPermissions.with(activity)
                .permission(*Permission.Group.STORAGE)
                .permissionRequest(callback)
        }
    }



    /**
     * 拨打电话
     */
    fun call(activity: AppCompatActivity, phone: String) {
        // CALL_PHONE is requested without the explanatory prompt. ACTION_CALL places the call
        // directly, and only once the permission is fully granted. No denial handler is attached.
        XXPermissions.with(activity)
            .permission(Permission.CALL_PHONE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String?>?, all: Boolean) {
                    if (all) {
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = Uri.parse("tel:$phone")
                        activity.startActivity(intent)
                    }
                }
            })

    }

    /**
     * 只打开拨号界面
     */
    fun startDial(activity: AppCompatActivity, phone: String){
        // ACTION_DIAL only fills the dialer with the number and needs no runtime permission, so no
        // request is made.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        activity.startActivity(intent)
    }

    /**
     * 未授权时先显示权限说明弹窗，确认后再执行请求
     */
    fun showPermissionPrompt(activity: Activity, permission: String?, callback: () -> Unit) {
        // When Config.isHwMarket is false, the prompt step is skipped entirely and the request
        // runs immediately.
        if (!Config.isHwMarket) {
            callback.invoke()
            return
        }
        // "NEARBY_DEVICES" always counts as not granted, so its dialog always shows. Any unlisted
        // key counts as granted, so its callback runs with no dialog. For example, for
        // RECORD_AUDIO the dialog is skipped only if both microphone and camera are already
        // granted.
        val isGranted = when (permission) {
            Permission.CAMERA -> {
                XXPermissions.isGranted(activity, Permission.CAMERA)
            }

            Permission.RECORD_AUDIO -> {
                XXPermissions.isGranted(activity, Permission.RECORD_AUDIO, Permission.CAMERA)
            }

            "NEARBY_DEVICES" -> {
                false
            }

            Permission.READ_EXTERNAL_STORAGE -> {
                XXPermissions.isGranted(activity, Permission.Group.STORAGE)
            }

            Permission.ACCESS_FINE_LOCATION -> {
                XXPermissions.isGranted(
                    activity,
                    Permission.ACCESS_FINE_LOCATION,
                    Permission.ACCESS_COARSE_LOCATION
                )
            }

            else -> {
                true
            }
        }

        if (isGranted) {
            callback.invoke()
            return
        }

        // The default content is the camera text, which the CAMERA and RECORD_AUDIO keys keep.
        // Storage, nearby-devices and location replace it with their own text.
        var content = "用于实时拍照、录制视频等场景，请您确认是否授权？"
        var title = ""
        when (permission) {
            Permission.CAMERA -> {
                title = "相机权限说明"
            }

            Permission.RECORD_AUDIO -> {
                title = "相机和麦克风权限使用说明"
            }

            Permission.READ_EXTERNAL_STORAGE -> {
                title = "相册权限说明"
                content = "用于上传、识别图片、保存图片到本地等场景，请您确认是否授权？"
            }

            "NEARBY_DEVICES" -> {
                title = "附近的设备权限使用说明"
                content = "用于链接智能设备等场景，方便用户完成服务工作，请您确认是否授权？"
            }

            Permission.ACCESS_FINE_LOCATION -> {
                title = "定位权限说明"
                content = "用于获取用户实时定位等场景，方便用户快速获取地址，请您确认是否授权？"

            }

            else -> {
                content = ""
            }
        }

        // No listener is attached to the left cancel button, so only the right confirm button
        // continues to the actual permission request.
        PromptDialog(activity).setTitle(title).setContent(content).setLeft("取消")
            .setRight("确认").setRightListener { callback.invoke() }.show()
    }
}
