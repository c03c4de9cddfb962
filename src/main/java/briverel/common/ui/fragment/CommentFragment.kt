package briverel.common.ui.fragment

import android.os.Bundle
import com.briverel.base.base.fragment.AbsFragment
import briverel.common.R
import kotlinx.android.synthetic.main.fra_comment.*

/**
 * The 评价详情 tab of a finished order: the order it was handed ("id") and whether that order has
 * been rated ("is_comment", "1" yes, otherwise no).
 */
class CommentFragment : AbsFragment() {

    override fun getLayoutId(): Int = R.layout.fra_comment

    override fun isUseHeader(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        val id = arguments?.getString("id").orEmpty()
        val isComment = arguments?.getString("is_comment") == "1"
        vTvOrder.text = "订单编号：$id"
        vTvComment.text = if (isComment) "已评价" else "暂未评价"
    }
}
