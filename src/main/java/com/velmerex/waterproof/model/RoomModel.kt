package com.velmerex.waterproof.model

/** A room of the material check: its name and value (construction item or area). */
class RoomModel {
    var keyName: String? = null
    var keyValue: String? = null
}
