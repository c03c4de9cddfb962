/*
 * Holds the route strings for the app's screens, each a slash-led path whose first segment groups
 * related screens: /me for the personal area and subsidies, /other for assorted tools such as
 * pressure tests, points and Bluetooth, /order, /post, /hwaterproof for the waterproofing work
 * steps, and several one-screen groups. All are static final String constants, so the compiler
 * copies each value into every class that reads it, and a changed path takes effect there only
 * after those classes are recompiled. Every value is distinct, and Java string comparison is
 * case-sensitive, so "/service/previewService" and "/service/previewservice" would be two
 * different routes.
 */
package briverel.common.helper.router;

public class Paths {

    //vr制作界面
    public static final String PATH_vr_make="/other/vr/make";

    /**
     * Shares the "/other/jf" prefix with PATH_jf_count below, and the "/other/vipjf" routes
     * further down form a separate group.
     */
    public static final String PATH_jf_detail="/other/jf/detail";
    public static final String PATH_jf_count="/other/jf/count";//冲值界面


    //页面跳转
    public static final String PATH_COMMON_SEARCH = "/me/common/search";
    /**
     * Most personal-area screens use the /me group, and some nest a third segment, as
     * /me/code/security does here.
     */
    public static final String PATH_ME_CODE_SECURITY = "/me/code/security";
    public static final String PATH_ME_DIAGRAM = "/me/diagram";
    public static final String PATH_FRIEND = "/me/friend";
    public static final String PATH_ORDER = "/me/order";
    public static final String PATH_ME_CUSTOMER = "/me/customer";
    public static final String PATH_PROCESS = "/me/process";
    public static final String PATH_INTEGRAL = "/me/integral";

    /**
     * The first segment is "orderedt" as written, unlike the "/order" group used by
     * PATH_MYORDERFORM, PATH_WORK_ORDER and path_order_transfer.
     */
    public static final String PATH_ORDER_DET = "/orderedt/orderdet";

    public static final String PATH_ADD_SERVICE = "/service/addservice";

    /**
     * Mixed case is part of the value: "previewService" keeps its capital S.
     */
    public static final String PATH_preview_service = "/service/previewService";

    public static final String PATH_USERINFO = "/info/userinfo";

    /**
     * Lives under /order, not /me like PATH_ORDER above, so the two order screens sit in different
     * groups.
     */
    public static final String PATH_MYORDERFORM = "/order/MyOrderForm";
    public static final String PATH_COMMON_QUESTION = "/me/common/question";
    //通用搜索
    public static final String PATH_SEARCHGAO = "/searchgao/searchgao";
    //补贴代办详情
    public static final String PATH_APPLY_SUBSIDY_DET = "/form/subsidyDet";
    //我的订单
    public static final String PATH_WORK_ORDER = "/order/workorder";
    //我的工单详情
    public static final String PATH_WORK_DET = "/work/workdetail";

    /**
     * The segment spelling differs from some constant names, as with PATH_TRACTUSER below, whose
     * value is "/me/trackUser"; code reads the value through the constant name.
     */
    public static final String PATH_ME_MATE = "/me/mate";

    public static final String PATH_TRACTUSER = "/me/trackUser";

    public static final String PATH_SETTING = "/me/setting";
    //邀请好友
    public static final String PATH_INVITE_FRIEND = "/me/invite/friend";
    /**
     * Both bank routes nest under /me/bank, one for card and one for auth.
     */
    public static final String PATH_BANK_CARD = "/me/bank/card";
    public static final String PATH_BANK_AUTH = "/me/bank/auth";
    //支付修改密码
    public static final String PATH_PWD_PAY_UPDATE = "/me/pwd/pay/update";
    //支付设置密码
    public static final String PATH_PWD_PAY_SETUP = "/me/pwd/pay/setup";

    //订单执行
    public static final String PATH_order_service = "/other/orderservice";

    //订单地址
    public static final String PATH_address = "/other/address";

    //压力检测主页
    public static final String PATH_pressure_main = "/other/pressureMain";
     //开始压力测试入住
    public static final String PATH_pressure_enter="/other/pressureEnter";

    //智能压力测试
    public static final String PATH_smart_pressure="/other/smartPressure";

    //兑换券
    public static final String PATH_exchange="/other/PATH_exchange";

    //搜索
    public static final String PATH_SEARCH_ALL = "/search/searchall";
    //添加积分
    public static final String PATH_INTEGRAL_DET = "/integral/integraldet";
    //添加单个积分
    public static final String PATH_INTEGRAL_DET_SIGLE = "/integral/integralsigle";
    //补贴申请
    public static final String PATH_SUBSIDY_ADD = "/me/subsidy/add";
    //补贴审批
    public static final String PATH_SUBSIDY_EXAMINE = "/me/subsidy/examine";
    /**
     * Fourth route under /me/subsidy; PATH_SUBSIDY_EXAMINE_SEARCH below nests one level deeper as
     * "/me/subsidy/examine/search", and each of these is its own full path.
     */
    public static final String PATH_SUBSIDY_EXAMINEINFO= "/me/subsidy/examineInfo";
    //补贴列表
    public static final String PATH_SUBSIDY = "/me/subsidy";
    //补贴查询
    public static final String PATH_SUBSIDY_SEARCH = "/me/subsidy/search";
    //补贴审批查询
    public static final String PATH_SUBSIDY_EXAMINE_SEARCH = "/me/subsidy/examine/search";
    //共享礼品
    public static final String PATH_GIFT_DET = "/gift/giftdet";
    //供求
    public static final String PATH_FORTUNE = "/fortune/fortune";
    //蓝牙列表
    public static final String PATH_bluetooth_list="/other/bluetoothList";
    //j交互页面
    public static final String PATH_dkJsBridge="/other/dkJsBridge";

    //交单页面
    public static final String path_order_transfer = "/order/transfer";
    //积分确定
    public static final String PATH_vipjf_confirm = "/other/vipjf/confirm";
    /**
     * Pairs with PATH_vipjf_confirm above; both sit under /other/vipjf.
     */
    public static final String PATH_vipjf_detail = "/other/vipjf/detail";
    //首页主题
    public static final String PATH_THEME = "/theme/theme";
    //我的帖子
    public static final String path_mypost = "/post/mypost";
    //发布帖子
    public static final String path_post = "/post/post";
    //帖子详情
    public static final String PATH_POSTDETAIL = "/post/postdetail";

    //防水的部分路径


    //防水标准作业 增加测试项目
    public static final String path_waterproof_det = "/hwaterproof/detail";
    //防水标准化作业  其他人员 验房文件
    public static final String path_baseInfoOther= "/hwaterproof/baseInfoOther";


    //防水标准化作业  保养准备
    public static final String path_servicePrepare= "/hwaterproof/servicePrepare";
    //防水标准化作业  缺陷照片 拍摄
    public static final String path_pipServicePicture= "/hwaterproof/pipServicePicture";
    //防水标准化作业  终点验收 消费者
    public static final String path_waterproof_orderEnd= "/hwaterproof/orderEnd";
    //防水标准化作业  终点验收 师傅
    public static final String path_waterproof_orderEndSg= "/hwaterproof/orderEndSg";
    //防水标准化作业  终点验收 其他
    public static final String path_waterproof_orderEnd_other= "/hwaterproof/orderEndOther";


    //防水标准化作业  人工指派
    public static final String path_waterproof_WaterproofAssignOrder= "/hwaterproof/WaterproofAssignOrder";

}
