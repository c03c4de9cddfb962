package briverel.common.widget.attach

/**
 * What the owner of an AttachmentView does on its add tile and after a delete; attachSize is the
 * number of attachments at that moment.
 */
interface OnAttachClickListener {
    fun onAttachAddClick(attachSize: Int)

    fun onAttachDeleteClick(attachSize: Int)
}
