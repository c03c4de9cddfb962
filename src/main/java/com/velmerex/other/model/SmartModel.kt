package com.velmerex.other.model

import briverel.common.model.FileModel

// 智能水表安装信息
data class SmartModel(

    var deviceImageIds: String? = null, // 设备编号拍照
    var pipeImageIds: String? = null, // 管道拍照
    var startPressureImageIds: String? = null, // 开始试压拍照
    var startTestImageIds: String? = null, // 开始测试拍照
    var endTestImageIds: String? = null, // 结束测试拍照

    var deviceImage: List<FileModel>? = null, // 设备编号拍照
    var pipeImage: List<FileModel>? = null, // 管道拍照
    var startPressureImage: List<FileModel>? = null, // 开始试压拍照
    var startTestImage: List<FileModel>? = null, // 开始测试拍照
    var endTestImage: List<FileModel>? = null // 结束测试拍照
)
