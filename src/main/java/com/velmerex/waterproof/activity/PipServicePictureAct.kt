package com.velmerex.waterproof.activity

import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.ActPipServicePictureBinding
import com.velmerex.waterproof.fragment.PipServicePictureFra
import briverel.common.ext.setTvRightBtn

/**
 * Route /hwaterproof/pipServicePicture (orderId): holds the pipe service photos page, which reads
 * the orderId from this screen's extras; "+" adds a photo group, "提交" submits.
 */
class PipServicePictureAct : AbsActivity<ActPipServicePictureBinding>() {
    private val fra by lazy {
        supportFragmentManager.findFragmentById(R.id.vFlContent) as? PipServicePictureFra ?: PipServicePictureFra()
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("管道服务图片")
        vAppBarWidget?.setIvRight(R.drawable.ic_add_3) { fra.addPicture() }
        vAppBarWidget?.setTvRightBtn("提交") { fra.submit() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.vFlContent, fra).commit()
        }
    }
}
