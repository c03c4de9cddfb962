/*
 * Saves an image from a URL into the device's public Pictures folder. photoSave resolves that
 * folder, checks the URL on a worker thread and posts back to the UI thread to show a small saving
 * dialog. When the dialog builds its view, it starts a Glide bitmap load. Once the bitmap is
 * ready, the dialog closes, the bitmap is written to the folder and a toast reports the result.
 */
package briverel.common.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.briverel.base.base.activity.AbsActivity;
import com.briverel.base.utils.ToastUtils;

import briverel.common.R;
import briverel.common.widget.dialog.BaseNiceDialog;
import briverel.common.widget.dialog.NiceDialog;
import briverel.common.widget.dialog.ViewConvertListener;
import briverel.common.widget.dialog.ViewHolder;

public class ImageUtils {
    public static void photoSave(final AbsActivity context, final String url) {
        final String path = Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_PICTURES).getAbsolutePath();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null or empty URL shows no dialog and saves nothing.
                if (url != null && !"".equals(url)) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSavingDialog(context,url,path);
                        }
                    });


                }
            }
        }).start();

    }
    /**
     * Returns the dialog after it has already been shown on the activity's support fragment
     * manager.
     */
    private static NiceDialog showSavingDialog(final AbsActivity context, final String url, final String path) {

        NiceDialog dialog = NiceDialog.init();
        dialog
                    .setLayoutId(R.layout.dialog_saving)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                            GlideHelper.instance().loadasBitmap(context,url,new GlideHelper.onResourceReadyListener(){
                                @Override
                                public void onResourceReady(Bitmap resource) {
                                    // The dialog only closes when the bitmap arrives, so it stays
                                    // on screen while the image loads.
                                    dialog.dismiss();
                                    // The saved file takes the URL's last path segment, so
                                    // .../img/p1.jpg is saved as p1.jpg.
                                    String filename = StringUtils.substringAfterLast(url, "/");
                                    boolean result = ScreenshotUtils.saveBitmapToSD(context,resource, path, filename, true);
                                    if (result) {
                                        ToastUtils.showToast("保存成功");
                                    } else {
                                        ToastUtils.showToast("保存失败");
                                    }
                                }
                            });

                        }
                    })
                    .setWidth(100)
                    .setHeight(100)
                    .setDimAmount(0.0f)
                    .show(context.getSupportFragmentManager());
        return dialog;

    }



}
