package com.briverel.hydhome.activity

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.briverel.base.base.activity.AbsActivity
import com.briverel.hydhome.R
import com.briverel.hydhome.fragment.RegisterFirstFra
import com.briverel.hydhome.fragment.RegisterSecFra
import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 * Registration in two pages: the phone and its SMS code (RegisterFirstFra), then the password and
 * invitation code (RegisterSecFra). The pages turn only through setCurrentItem.
 */
class RegisterAct : AbsActivity() {
    companion object {
        fun startAct(act: AbsActivity) {
            act.startActivity(Intent(act, RegisterAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.act_register

    override fun isUseHeader(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ViewPager>(R.id.vVpRegister).adapter =
            ViewPagerAdapter(supportFragmentManager, listOf(RegisterFirstFra(), RegisterSecFra()), null)
    }

    fun setCurrentItem(index: Int) {
        findViewById<ViewPager>(R.id.vVpRegister).currentItem = index
    }

    /** Back on the second page returns to the first. */
    override fun onBackPressed() {
        if (findViewById<ViewPager>(R.id.vVpRegister).currentItem == 1) setCurrentItem(0) else super.onBackPressed()
    }
}
