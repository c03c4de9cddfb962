/*
 * Groups uploaded files by category: on-site photos per room, pressure-test and piping shots,
 * separator, payment voucher and video, each as a nullable list defaulting to null.
 */
package com.briverel.orderform.model

import briverel.common.model.FileModel

/**
 * As a data class, equality, hashCode and copy cover all ten lists.
 */
data class PipeModel(

        var entrance: List<FileModel>? = null,// 入户管理
        var pressure: List<FileModel>? = null,// 入户压力测试
        var toilet: List<FileModel>? = null,// 主卫
        var balcony: List<FileModel>? = null,// 阳台
        var kitchen: List<FileModel>? = null,// 厨房
        var other: List<FileModel>? = null,// 其他
        var separator: List<FileModel>? = null,// 分隔带
        var piping: List<FileModel>? = null,// 测试的管道
        var voucher: List<FileModel>? = null,// 施工收款单
        var video: List<FileModel>? = null// 视频


)
