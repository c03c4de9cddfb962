package com.velmerex.waterproof.adapter

import com.velmerex.waterproof.R

/** The background of each room type (0 is the order's default room). */
fun createIcon(): List<Int> = listOf(R.drawable.bg_room_0, R.drawable.bg_room_1, R.drawable.bg_room_2, R.drawable.bg_room_3)
