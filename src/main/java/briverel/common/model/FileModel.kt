/*
 * A mutable data holder for one file's metadata, whose type is stored as text and read back as a
 * number.
 */
package briverel.common.model

import kotlin.text.toIntOrNull

data class FileModel(
    var id: String? = null,
    var filekey: String? = null,
    var filesize: Int? = null,
    var name: String? = null,
    var remark: String? = null,
    var mimeType: String? = null,
    var imageType: String? = null,
    var ext: String? = null,
    var url: String? = null,
    var imageWidth: Int? = null,
    var imageHeight: Int? = null,
    var type: String? = null,
    var loacalurl: String? = null,
    var createTime: String? = null,
    var flag: Int = 0,
    var isCompress: Int = 0,
    var otherFileName: String? = null
) {
    /**
     * Changes this instance in place and returns it, so calls can chain; a null typeInt stores the
     * text "null" in type.
     */
    fun createItem(name: String?, typeInt: Int?): FileModel {
        this.name = name
        this.type = typeInt.toString()
        return this
    }

    /**
     * Parses type back to a number, for example "12" gives 12, while null, "null" or "abc" give
     * null.
     */
    fun typeInt(): Int? {
        var int: Int? = null
        if (this.type != null)
            int = this.type!!.toIntOrNull()
        return int;
    }
}
