/*
 * Holds the key string "Search_type" and one int code for each kind of search or list, such as
 * customers, code security, friends, orders, themes, points and subsidies, so a code can travel
 * under that key.
 */
package briverel.common.helper.db;

public class DBConfig {
    public static final String TYPE = "Search_type";//查询条件类型

    /**
     * 0x10001 is 65537 in decimal; every code in this class has a distinct value, so no two search
     * kinds share one.
     */
    public static int TYPE_SEARCH_CUSTOMER = 0x10001;
    public static int TYPE_SEARCH_CODE_SECURITY = 0x10002;
    public static int TYPE_SEARCH_DIAGRAM = 0x10003;
    public static int TYPE_SEARCH_FRIEND = 0x10004;
    public static int TYPE_SEARCH_ORDER = 0x10005;
    public static int TYPE_SEARCH_THEME = 0x10006;
    public static int TYPE_SEARCH_ALL = 0x10007;
    public static int TYPE_SEARCH_INTEGRAL = 0x10008;
    public static int TYPE_MYORDERFORM = 0x10009;
    public static int TYPE_WORK_ORDER = 0x100010;
    public static int TYPE_SEARCH_MATE = 0x100011;
    public static int TYPE_SEARCH_TRACT_USER = 0x100012;
    public static int TYPE_SEARCH_JF_CONFIRM = 0x100013;
    //补贴
    public static int TYPE_SEARCH_SUBSIDY = 0x10012;
    public static int TYPE_SEARCH_SUBSIDY_EXAMINE = 0x10013;
}
