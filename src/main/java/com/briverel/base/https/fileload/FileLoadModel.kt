package com.briverel.base.https.fileload

/**
 * Progress of one transfer: bytes written so far, the total, and whether it is done.
 */
data class FileLoadModel(val written: Long, val total: Long, val done: Boolean)
