package briverel.common.helper.upload

import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.entity.LocalMedia
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.image.PictureHelper

/**
 * Picks the photos to upload: a sheet offers 拍照 or 相册选择, and the shared PictureHelper (with
 * the caller's settings, e.g. its max count) takes or picks them. The caller uploads the result.
 */
class UploadHelper {

    /** isMuli lets the album pick several; a cancelled pick calls nothing. */
    fun showPhotoSelectedDialog(act: AppCompatActivity, isMuli: Boolean, callback: (List<LocalMedia>) -> Unit) {
        BottomDialog().setCamera().setPhoto()
            .setonItemClickListener { _, i, _ ->
                // row 0 is the camera, row 1 the album, as PictureHelper.start takes them
                PictureHelper.instance().start(act, i, isMuli) { callback(it) }
            }
            .show(act.supportFragmentManager, "UploadHelper")
    }
}
