package com.briverel.fortune.model

/** A game that spends 财钻: its name and the page that runs it. */
data class GameModel(
    val id: String? = null,
    val name: String? = null,
    val url: String? = null
)
