package com.briverel.base.utils;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the running application; an empty message shows nothing.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(BaseUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
