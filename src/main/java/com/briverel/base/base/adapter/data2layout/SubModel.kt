/*
 * Base for list items; viewtype picks the ParentAdapter sub-adapter that renders it.
 */
package com.briverel.base.base.adapter.data2layout

open class SubModel(var viewtype: Int)
