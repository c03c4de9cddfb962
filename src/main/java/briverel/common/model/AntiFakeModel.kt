package briverel.common.model

/**
 * One anti-fake record: the photo of the whole pipe, the photo of its anti-fake code and that code,
 * and the same for the fitting.
 */
class AntiFakeModel(
        var allPic: FileModel? = null,
        var tamperPic: FileModel? = null,
        var tamperStr: String? = null,
        var pipeTamperPic: FileModel? = null,
        var pipeTamperStr: String? = null
)
