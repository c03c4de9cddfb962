/*
 * Holds the display data for one row. The companion factories each fill a different subset of
 * fields on a default instance, and setItem changes an existing instance.
 */
package briverel.common.model

data class ItemModel(
    var title: String? = null,
    var type: Int? = 0,
    var resource: Int? = null,
    var isSelect: Boolean = false,
    var content: String? = null,
    var value: String? = null,
    var count: Int? = null
) {

    companion object {
        /**
         * Leaves type at its default of 0 and content null, and sets count to 0 rather than the
         * constructor's null.
         */
        fun createEntry(
            title: String?,
            resource: Int?,
            count: Int = 0
        ): ItemModel {
            return ItemModel().apply {
                this.title = title
                this.count= count
                this.resource = resource
            }
        }

        fun createComputer(
            content: String?,
            type: Int,
            resource: Int? = null
        ): ItemModel {
            return ItemModel().apply {
                this.content = content
                this.type = type
                this.resource = resource
            }
        }

        fun createHomeItem(
            title: String?,
            content: String?,
            type: Int,
            resource: Int? = null
        ): ItemModel {
            return ItemModel().apply {
                this.title = title
                this.content = content
                this.type = type
                this.resource = resource
            }
        }
    }

    /**
     * Changes this instance in place and returns it so calls can be chained; all other fields keep
     * their values.
     */
    fun setItem(title: String?, content: String?): ItemModel {
        this.title = title
        this.content = content
        return this
    }
}
