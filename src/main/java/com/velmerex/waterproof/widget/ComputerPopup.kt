/*
 * A bottom popup that evaluates a typed sum: the compute button parses the input and shows the
 * total rounded half-up to two places, or hides the total when parsing fails. The OK button's
 * handler is given the binding and this popup.
 */
package com.velmerex.waterproof.widget

import android.app.Activity
import android.view.LayoutInflater
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.velmerex.waterproof.databinding.PopupComputerBinding
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A calculator for a room's area: the typed sum (numbers with + - * /, e.g. "3.5*4+2") is worked
 * out by "计算" and shown to two decimals; "确定" hands the shown total on.
 */
class ComputerPopup(val ctx: Activity) : BottomPopupView(ctx) {
    companion object {
        fun create(ctx: Activity): ComputerPopup =
            XPopup.Builder(ctx).asCustom(ComputerPopup(ctx)) as ComputerPopup
    }

    val binding = PopupComputerBinding.inflate(LayoutInflater.from(ctx), bottomPopupContainer, true)
    var onclick: ((String) -> Unit)? = null

    fun setConfirm(onclick: (String) -> Unit): ComputerPopup {
        this.onclick = onclick
        return this
    }

    init {
        binding.run {
            vTvTotal.gone()
            vTvCompute.click {
                val total = compute(vEtInput.text.toString())
                if (total == null) {
                    vTvTotal.gone()
                } else {
                    vTvTotal.text = total.setScale(2, RoundingMode.HALF_UP).toPlainString()
                    vTvTotal.visible()
                }
            }
            vTvOk.click(ComputerPopupOnClick(this, this@ComputerPopup))
        }
    }

    /** The value of a sum of products, or null when it is not one. */
    private fun compute(text: String): BigDecimal? = try {
        // Splits before each + or -, keeping the sign on its term, after dropping spaces and
        // mapping × and ÷; "3.5*4-2/4" gives "3.5*4" and "-2/4", and a leading sign's empty first
        // piece is filtered out.
        Regex("(?=[+-])").split(text.replace(" ", "").replace("×", "*").replace("÷", "/"))
            .filter { it.isNotEmpty() }
            .map { term ->
                val sign = if (term.startsWith("-")) BigDecimal.ONE.negate() else BigDecimal.ONE
                val parts = Regex("(?=[*/])").split(term.trimStart('+', '-'))
                // Each term folds left to right with no further precedence: 3.5*4 is 14 and -2/4
                // is -0.5, so the total is 13.5, shown as 13.50.
                parts.drop(1).fold(BigDecimal(parts[0])) { acc, p ->
                    val n = BigDecimal(p.substring(1))
                    if (p[0] == '*') acc.multiply(n) else acc.divide(n, 10, RoundingMode.HALF_UP)
                }.multiply(sign)
            }
            .fold(BigDecimal.ZERO, BigDecimal::add)
    } catch (e: RuntimeException) {
        // A bad number such as "2**3" or a division by zero throws and yields null; empty input
        // instead sums no terms and yields zero.
        null
    }
}
