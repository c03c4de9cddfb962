package com.velmerex.waterproof.activity

/** The names of the servicing types 1 (construction) and 2 (water test), in that order. */
fun servicingTypeArray(): List<String> = listOf("施工", "试水")
