/*
 * Integer event codes grouped by feature: user and order actions, messages, bank selection, search
 * data, refreshes and subsidy steps, plus a plain numbered run. All are static final int
 * constants, so the compiler inlines each value into every class that reads it, and a changed
 * value takes effect only after those classes are recompiled. Every value in the class is
 * distinct, so one code can't be taken for another when two are compared.
 */
package briverel.common.helper.rxbus;

/**
 * 事件value
 */
public class Codes {
    /**
     * The name is lowercase but the value is the plain decimal 5001, well away from the 4097-based
     * group below.
     */
    public static final int code_5001 = 5001;
    //用户操作
    public static final int CODE_USER_OPERATE = 4097;
    //预约取消
    public static final int CODE_ORDER_CANCEL = 4098;
    //评价插入成功
    public static final int CODE_ORDER_COMMENT = 4099;
    //预约成功
    public static final int CODE_ORDER_RESERVE = 4100;
    //师傅订单审核页面
    public static final int CODE_COMMISSIONER_EXAMINE = 4101;
    //消息接收
    public static final int CODE_MESSAGE_RECEIVE = 4102;
    /**
     * 4097 to 4105 equal 0x1001 to 0x1009, and the hex codes 0x1010 to 0x1012 in this group are
     * 4112 to 4114, so the two runs don't overlap; a new code here needs a value outside both.
     */
    public static final int CODE_MESSAGE_REFRESH = 4103;
    //刷新业务员个人信息页面
    public static final int CODE_CUSTOMER_REFRESH = 4104;
    //选择银行卡
    public static final int CODE_BANK_SELECT = 0x1010;
    //用户协议
    public static final int CODE_USER_AGREEMENT = 4105;
    //预约搜索数据
    public static final int CODE_DATA_SEARCH_ORDER = 0x1011;
    //补贴搜索数据
    public static final int CODE_DATA_SEARCH_SUBSIDY = 0x1012;


    /**
     * In this run each CODE_n equals n, so the name alone gives the value.
     */
    public static final int CODE_1=1;
    public static final int CODE_2=2;
    public static final int CODE_4=4;
    public static final int CODE_5=5;
    public static final int CODE_6=6;
    public static final int CODE_7=7;
    public static final int CODE_8=8;
    public static final int CODE_9=9;
    public static final int CODE_10=10;
    public static final int CODE_11=11;
    public static final int CODE_12=12;
    public static final int CODE_13=13;
    public static final int CODE_14=14;
    public static final int CODE_15=15;
    public static final int CODE_16=16;
    public static final int CODE_17=17;
    public static final int CODE_18=18;
    public static final int CODE_19=19;
    public static final int CODE_20=20;
    public static final int CODE_21=21;
    public static final int CODE_22=22;
    public static final int CODE_23=23;
    public static final int CODE_24=24;
    public static final int CODE_25=25;
    public static final int CODE_26=26;
    public static final int CODE_27=27;
    public static final int CODE_28=28;
    public static final int CODE_29=29;
    public static final int CODE_30=30;
    public static final int CODE_31=31;
    public static final int CODE_32=32;
    public static final int CODE_33=33;
    public static final int CODE_34=34;
    public static final int CODE_35=35;
    public static final int CODE_36=36;
    public static final int CODE_37=37;
    public static final int CODE_38=38;
    public static final int CODE_39=39;
    public static final int CODE_40=40;
    public static final int CODE_41=41;
    public static final int CODE_42=42;
    public static final int CODE_43=43;
    public static final int CODE_44=44;
    public static final int CODE_45=45;
    public static final int CODE_46=46;
    public static final int CODE_47=47;
    public static final int CODE_48=48;
    public static final int CODE_49=49;
    public static final int CODE_50=50;
    public static final int CODE_51=51;
    public static final int CODE_52=52;
    public static final int CODE_53=53;
    public static final int CODE_54=54;
    public static final int CODE_55=55;
    public static final int CODE_56=56;
    /**
     * 13100 lies above 0x3001, which is 12289, so it doesn't clash with CODE_MATE_REFRESH.
     */
    public static final int CODE_13100=13100;

    /**
     * 0x3001 is 12289 in decimal.
     */
    public static final int CODE_MATE_REFRESH=0x3001;
    /**
     * 0x10031 is 65585, the largest value in the class.
     */
    public static final int CODE_ORDER_COMMENT_ADD=0x10031;//评论成功

    //补贴
    public static final int CODE_SUBSIDY_APPLY=0x2001;//申请成功
    /**
     * The subsidy codes 0x2001 to 0x2005 are 8193 to 8197, a block apart from every other group
     * here.
     */
    public static final int CODE_SUBSIDY_CANCEL=0x2002;//取消成功
    public static final int CODE_SUBSIDY_SCREEN=0x2003;//筛选
    public static final int CODE_SUBSIDY_EXAMINE=0x2004;//补贴审批
    public static final int CODE_SUBSIDY_EXAMINE_REASON=0x2005;//补贴审批退单原因

}
