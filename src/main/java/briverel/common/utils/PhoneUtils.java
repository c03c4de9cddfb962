/*
 * Starts phone dials and checks phone-number length.
 */
package briverel.common.utils;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

public  class PhoneUtils {
    /**
     * 开始拨号
     */
    public static void call(final AppCompatActivity context, final String phone){
        // Numbers containing '*' are never dialled.
        if(phone.contains("*")) return;
        XXPermissionUtils.INSTANCE.startDial(context,phone);
    }

    public static boolean isPhoneNumber(String mobiles) {
        // Any 11-character string passes, because the digits themselves are not checked.
        return !TextUtils.isEmpty(mobiles) && mobiles.length() == 11;
    }




}
