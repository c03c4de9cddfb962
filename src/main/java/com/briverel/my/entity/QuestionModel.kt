package com.briverel.my.entity

/**
 * 常见问题: the question and its answer (HTML)
 */
data class QuestionModel(
    val id: String? = null,
    val question: String? = null,
    val answer: String? = null
)
