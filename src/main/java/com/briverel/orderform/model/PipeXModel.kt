/*
 * Wraps an optional PipeModel under the field attachs.
 */
package com.briverel.orderform.model

data class PipeXModel(var attachs: PipeModel? = null)
