/*
 * Gates entry to the app behind an access token and a privacy consent before opening MainAct.
 * onCreate fetches a token over HTTP when Config.token_access is empty; the success path then
 * calls enter, which reads a cached "ys" flag. When the flag is 0, a non-cancelable consent dialog
 * appears after 1.5 s. Agreeing stores 1 and starts the tracking and browser SDKs. initPage then
 * sets up the map SDKs and opens MainAct after another 1.5 s, so the order is always token, then
 * consent, then SDK setup.
 */
package com.briverel.hydhome.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.application.BaseApplication
import com.briverel.base.https.AESHexEncrypt
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.CountlyHelper
import com.briverel.hydhome.R
import briverel.common.helper.cache.CacheHelper
import briverel.common.utils.FileUtils
import briverel.common.utils.SystemUtils
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.textview.TextSpan

class SplashAct : AbsActivity() {

    /**
     * The layout is set directly in onCreate through setContentView instead of through this id.
     */
    override fun getLayoutId(): Int { return 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_spash)
        if (Config.token_access.isNullOrEmpty()){
            getAccessToken()
        }else{
            enter()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {}

    private fun enter() {
        // A missing key reads as 0, so a first launch shows the prompt; once agreement writes 1,
        // later launches go straight to initPage.
        if (CacheHelper.getVal().getInt("ys",0) == 0){
            // The 1500 ms delay keeps the splash layout visible before the dialog covers it.
            findViewById<LinearLayout>(R.id.vWidgetBg).postDelayed({
                showPrompt()
            },1500)
        }else{
            initPage()
        }
    }

    /**
     * Back is ignored, so the splash is left only through the dialogs or the timed launch of
     * MainAct.
     */
    override fun onBackPressed() {}
    /**
     * 获取accessToken
     */
    private fun getAccessToken() {
        // The request is marked for RSA handling and carries the AES key plus a timestamp in whole
        // seconds, e.g. 5500 ms becomes 5.
        var par = Params()
        par.setEncrypt("RSA")
        par.put("aesKey",AESHexEncrypt.KEY)
        par.put("timestamp",System.currentTimeMillis()/1000)
        HttpProvider.getHttp().postP("app/access/getAccessToken",par,object : ReqCallBack<String>(){
            override fun OnSuccess(result: String) {
                // The token is stored globally before enter, so later requests and future launches
                // see it and skip this fetch.
                Config.token_access = result
                enter()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // Each failure opens a new dialog; "确定" calls getAccessToken again with no retry
                // limit, and "退出" closes the activity.
                PromptDialog(this@SplashAct).setTitle("提示")
                        .setContent("网络错误，点击重新请求")
                        .setLeft("退出").setRight("确定")
                        .setRightListener { getAccessToken() }
                        .setLeftListener {finish()}
                        .show()
            }
        })
    }

    private fun initPage(){
        // Privacy display and agreement are reported to both the map and location SDKs before
        // initialize runs. This path runs only after consent has been recorded.
        MapsInitializer.updatePrivacyShow(this,true,true);
        MapsInitializer.updatePrivacyAgree(this,true);
        AMapLocationClient.updatePrivacyShow(this,true,true);
        AMapLocationClient.updatePrivacyAgree(this,true);
        try {
            // A failed map initialization is only logged, and the launch of MainAct below still
            // happens.
            MapsInitializer.initialize(this);
        } catch (e: Exception) {
            e.printStackTrace();
        }
        FileUtils.createFileUri(this)
        findViewById<LinearLayout>(R.id.vWidgetBg).postDelayed({
            // finish removes the splash, so Back from MainAct does not return here.
            startActivity(Intent(this,MainAct::class.java))
            finish()
        },1500)
    }


    private fun showPrompt(){
        // Each bracketed title in the text becomes a clickable, colored span that opens its policy
        // page through start.
        PromptDialog(this)
                .setTitle("温馨提示")
                .setSpan(TextSpan("感谢您信任并使用财服通。\n"
                        +"我们非常重视您的个人信息和隐私保护!\n"
                        +"您可以通过《用户协议》和《隐私政策》了解我们为您提供的服务，以及我们收集、使用个人信息的范围、方式和目的。请您仔细阅读并充分理解前述协议和以下特别说明，在点击“同意”后开始使用:\n"
                        +"1、为向您提供工单、服务等相关功能或服务，我们会收集、使用您的必要信息;\n"
                        +"2、未经您的同意，我们不会从第三方获取共享或对外提供您的个人信息;\n"
                        +"3、您可以查询、更正、删除您的个人信息、我们提供账户注销途径；\n"
                        +"4、摄像头、麦克风、相册、GPS等敏感权限均不会默认开启，只有经过您明示授权的前提下才会为实现某项功能或服务时使用;\n"
                        +"5、您可以通过《腾讯浏览服务SDK个人信息保护规则》了解我们使用腾讯TBS浏览的服务，通过《高德地图隐私政策》了解我们使用高德地图获取地址信息的服务 ，以及我们收集、使用个人信息的范围方式和目的。")
                .setTextClickSpan("《高德地图隐私政策》"){
                    start("https://lbs.amap.com/pages/privacy/")
                }
                .setTextSpanColor("《高德地图隐私政策》", R.color.cl_067C5F)
                .setTextClickSpan("《腾讯浏览服务SDK个人信息保护规则》"){
                    start("https://rule.tencent.com/rule/preview/1c4e2b4b-d0f6-4a75-a5c6-1cfce00a390d")
                }
                .setTextSpanColor("《腾讯浏览服务SDK个人信息保护规则》", R.color.cl_067C5F)
                .setTextClickSpan("《用户协议》"){
                    start("https://service.example/app/app.html#/agreement")
                }
                .setTextSpanColor("《用户协议》", R.color.cl_067C5F)
                .setTextClickSpan("《隐私政策》"){
                    start("https://service.example/app/app.html#/privacy")
                }
                .setTextSpanColor("《隐私政策》", R.color.cl_067C5F))
                .setRight("同意并继续").setLeft("不同意").setPCancelable(false)
                .setRightListener{
                    // The flag is written first, so consent persists even if the SDK setup after
                    // it fails.
                    CacheHelper.getVal().putInt("ys",1)
                    BaseApplication.initTBS()
                    CountlyHelper.get().init(SystemUtils.getUUID())
                    initPage()
                }
                .setLeftListener{finish()}
                .show()
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, in a new task.
     */
    private fun start(url: String) {
        val action = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(url)
        action.data = uri
        action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        action.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(action)
    }
}
