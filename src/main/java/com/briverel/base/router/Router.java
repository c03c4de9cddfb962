/*
 * Maps route paths to activity class names in a static table filled once when the class loads, and
 * starts those activities on request. Router.instance().build(path) returns a fresh Postcard that
 * collects extras and an optional transition. navigation then looks the path up, loads the class
 * by name and starts it with the extras, or shows a toast and returns when either step fails.
 * Beyond the read-only table the Router holds no state, so Postcards from different callers share
 * nothing else.
 */
package com.briverel.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.briverel.base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens by route path: build(path), add extras, navigation(context). The one table of
 * path to activity below names the classes by string and loads them when asked, so a row can stand
 * before its screen is in the build; a path with no screen (not in the table, or its class
 * missing) shows a toast and opens nothing.
 */
public class Router {

    /**
     * Path to fully qualified class name; classes are named by string, not referenced, so each
     * screen is resolved only when navigation reaches it. Several paths may name the same class,
     * as the friend and subsidy examine rows do.
     */
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        // /other
        ROUTES.put("/other/vr/make", "com.velmerex.other.activity.VRMakeAct");
        ROUTES.put("/other/jf/detail", "com.velmerex.other.activity.JfDetailAct");
        ROUTES.put("/other/jf/count", "com.velmerex.other.activity.JfCountAct");
        ROUTES.put("/other/pressureMain", "com.velmerex.other.activity.PressureMainAct");
        ROUTES.put("/other/pressureEnter", "com.velmerex.other.activity.PressureEnterAct");
        ROUTES.put("/other/smartPressure", "com.velmerex.other.activity.SmartPressureAct");
        ROUTES.put("/other/bluetoothList", "com.velmerex.other.activity.BluetoothListAct");
        ROUTES.put("/other/dkJsBridge", "com.velmerex.other.activity.DkJsBridgeAct");
        ROUTES.put("/other/vipjf/confirm", "com.velmerex.other.activity.VipJfConfirmAct");
        ROUTES.put("/other/vipjf/detail", "com.velmerex.other.activity.VipJfDetailAct");
        ROUTES.put("/other/orderservice", "com.velmerex.other.activity.OrderServiceAct");
        ROUTES.put("/other/PATH_exchange", "com.velmerex.other.activity.ExchangeAct");
        ROUTES.put("/other/address", "com.velmerex.other.activity.SubsidyExchangeAddressAct");
        // orders and services
        ROUTES.put("/orderedt/orderdet", "com.briverel.orderform.ui.detail.OrderDetailAct");
        ROUTES.put("/service/addservice", "com.briverel.order.ui.service.AddServiceAct");
        ROUTES.put("/service/previewService", "com.briverel.order.ui.service.PreviewServiceAct");
        ROUTES.put("/order/MyOrderForm", "com.briverel.orderform.main.MyOrderFormAct");
        ROUTES.put("/order/workorder", "com.briverel.orderform.main.WorkOrderAct");
        ROUTES.put("/work/workdetail", "com.briverel.orderform.ui.detail.WorkOrderDetailAct");
        ROUTES.put("/order/transfer", "com.briverel.orderform.ui.ordertransfer.OrderTransferAct");
        ROUTES.put("/searchgao/searchgao", "com.briverel.order.ui.search.SearchGaoXAct");
        ROUTES.put("/form/subsidyDet", "com.briverel.orderform.ui.subsidydet.SubsidyDetAct");
        ROUTES.put("/fortune/fortune", "com.briverel.fortune.main.FortuneAct");
        ROUTES.put("/fortune/wealthDetail", "com.briverel.fortune.ui.gift.WealthDetailAct");
        ROUTES.put("/post/postdetail", "com.briverel.fortunebar.ui.detail.PostDetAct");
        // /me
        ROUTES.put("/me/setting", "com.briverel.my.activity.SetupActivity");
        ROUTES.put("/me/code/security", "com.briverel.my.activity.SecurityCodeActivity");
        ROUTES.put("/me/subsidy/add", "com.briverel.my.activity.SubsidyAddActivity");
        ROUTES.put("/me/subsidy/examineInfo", "com.briverel.my.activity.SubsidyExamineInfoActivity");
        ROUTES.put("/me/subsidy", "com.briverel.my.activity.SubsidyInfoActivity");
        ROUTES.put("/me/subsidy/search", "com.briverel.my.activity.SubsidyActivity");
        ROUTES.put("/me/subsidy/examine", "com.briverel.my.activity.SubsidyExamineActivity");
        // The intent carries no path, so this row and the one above reach SubsidyExamineActivity
        // identically except for the extras.
        ROUTES.put("/me/subsidy/examine/search", "com.briverel.my.activity.SubsidyExamineActivity");
        ROUTES.put("/me/common/search", "briverel.common.ui.activity.SearchAct");
        ROUTES.put("/me/common/question", "com.briverel.my.activity.CommonQuestionAct");
        ROUTES.put("/me/invite/friend", "com.briverel.my.activity.FriendActivity");
        ROUTES.put("/me/friend", "com.briverel.my.activity.FriendActivity");
        ROUTES.put("/me/mate", "com.briverel.my.activity.MateActivity");
        ROUTES.put("/me/trackUser", "com.briverel.my.activity.TrackUserAct");
        ROUTES.put("/me/order", "com.briverel.my.activity.OrderActivity");
        ROUTES.put("/me/bank/card", "com.briverel.my.activity.BankActivity");
        ROUTES.put("/me/bank/auth", "com.briverel.my.activity.AuthActivity");
        ROUTES.put("/me/pwd/pay/setup", "com.briverel.my.activity.PayPwdSetupActivity");
        ROUTES.put("/me/pwd/pay/update", "com.briverel.my.activity.PayPwdUpdateActivity");
        ROUTES.put("/me/process", "com.briverel.my.activity.OrderProcessActivity");
        ROUTES.put("/me/diagram", "com.briverel.my.activity.DiagramActivity");
        ROUTES.put("/me/integral", "com.briverel.my.activity.IntegralActivity");
        ROUTES.put("/me/customer", "com.briverel.my.activity.CustomerActivity");
        // /hwaterproof
        ROUTES.put("/hwaterproof/detail", "com.velmerex.waterproof.activity.WaterproofDetAct");
        ROUTES.put("/hwaterproof/baseInfoOther", "com.velmerex.waterproof.activity.BaseInfoOtherAddAct");
        ROUTES.put("/hwaterproof/servicePrepare", "com.velmerex.waterproof.activity.ServicePrepareAct");
        ROUTES.put("/hwaterproof/orderEnd", "com.velmerex.waterproof.activity.OrderEndAct");
        ROUTES.put("/hwaterproof/orderEndOther", "com.velmerex.waterproof.activity.OrderEndOtherAct");
        ROUTES.put("/hwaterproof/WaterproofAssignOrder", "com.velmerex.waterproof.activity.WaterproofAssignOrderAct");
        ROUTES.put("/hwaterproof/pipServicePicture", "com.velmerex.waterproof.activity.PipServicePictureAct");
    }

    /**
     * Declared after the static block, so the table is filled before instance() can hand out the
     * router.
     */
    private static final Router INSTANCE = new Router();

    public static Router instance() {
        return INSTANCE;
    }

    /**
     * Each call returns a new Postcard, so extras from one trip never reach another.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** One trip to a path: its extras and its transition. */
    public static class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();
        /**
         * -1 marks that no transition was requested; navigation skips overridePendingTransition
         * while enterAnim stays at -1.
         */
        private int enterAnim = -1;
        private int exitAnim = -1;

        Postcard(String path) {
            this.path = path;
        }

        /**
         * Keys go into one Bundle; a later put with the same key replaces the earlier value,
         * whatever its type.
         */
        public Postcard withInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Postcard withParcelable(String key, Parcelable value) {
            extras.putParcelable(key, value);
            return this;
        }

        /**
         * Resource ids of the animations for the new screen and the one it leaves; they take
         * effect only when navigation is given an Activity.
         */
        public Postcard withTransition(int enterAnim, int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }

        /** Starts the path's activity with the extras; a path with no screen shows a toast. */
        public void navigation(Context context) {
            Class<?> target = null;
            // A null path skips the lookup and ends in the toast below, as does a path not in
            // ROUTES.
            String name = path == null ? null : ROUTES.get(path);
            if (name != null) {
                try {
                    // Class.forName loads and initializes the class; a name with no class on the
                    // classpath throws and leaves target null.
                    target = Class.forName(name);
                } catch (ClassNotFoundException ignored) {
                    // the screen is not in this build
                }
            }
            if (target == null) {
                // The toast text ends with the path, so the message names the route that failed.
                ToastUtils.showToast("页面不存在: " + path);
                return;
            }
            // Example: build("/me/setting").withInt("id", 3).navigation(activity) resolves
            // SetupActivity and starts it with id=3 in its extras.
            Intent intent = new Intent(context, target).putExtras(extras);
            // A context that is not an Activity, such as the application, needs a new task to
            // start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // overridePendingTransition must follow startActivity to apply to this start; with a
            // non-Activity context the transition is dropped.
            if (enterAnim != -1 && context instanceof Activity) {
                ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
            }
        }
    }
}
