/*
 * Fills the about screen from the installed package: the application label that the package
 * manager loads, and the versionName of this app's own package info.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.my.R

/** 关于我们: the app's name and version, from the package. */
class AboutActivity : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("关于我们")
        findViewById<TextView>(R.id.vAppName).text = applicationInfo.loadLabel(packageManager)
        // Flags 0 asks for only the basic package info, which is enough for versionName.
        findViewById<TextView>(R.id.vVersion).text = "当前版本：" + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
