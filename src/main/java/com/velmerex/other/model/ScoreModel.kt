/*
 * Holds a points summary: monthly and historical exchange, verification and issued totals, with
 * balance and current points.
 */
package com.velmerex.other.model

/**
 * All amounts are strings, so arithmetic needs parsing first.
 */
data class ScoreModel(
    /**
     * 历史兑换积分
     */
    val historyExchange: String? = null,
    /**
     * 历史核销积分
     */
    val historyVerification: String? = null,
    /**
     * 余额
     */
    val money: String? = null,
    /**
     * 月兑换积分
     */
    val monthExchange: String? = null,
    /**
     * 月核销积分
     */
    val monthVerification: String? = null,
    /**
     * 月保证金积分(发放)
     */
    val monthIssued: String? = null,
    /**
     * 历史保证金积分(发放)
     */
    val historyIssued: String? = null,
    /**
     * 当前积分
     */
    val points: String? = null,
)
