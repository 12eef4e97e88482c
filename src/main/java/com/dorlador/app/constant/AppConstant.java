/*
 * Central table of app-wide codes: server string codes for visit steps, employee states, position
 * types, answer types, visit and plan states, KPI states and attendance functions, control keys
 * naming store-visit features, and a few numeric limits. Most members are final compile-time
 * constants, but several are plain public static fields that any code can reassign at runtime, so
 * they act as shared mutable state.
 */
package com.dorlador.app.constant;

/**
 * 常量
 */
public final class AppConstant {
    //督导event事件查询员工时间间隔
    public static final int REFRESH_DATA=0x12;
    //注册极光推送消息广播
    public static final String MESSAGE_RECEIVED_ACTION="REFRESH_MESSAGE_RECEIVED_ACTION";
    //拜访计划  1.进店 2.离店
    public static final String VISITPLAN_IN="940010";
    /**
     * These codes are Strings, so compare them with equals(); values parsed from server replies
     * are not the same String instances as these literals.
     */
    public static final String VISITPLAN_OUT="940020";
    public static final String ENTRYSTATUS="3000050";
    public static final String LEFTSTATUS="3000020";
    public static final String LEAVINGSTATUS="3000030";
    public static final String ONJOBSTATUS="3000010";

    public static final String LOGINFROMTYPE="800200";

/*督导角色*/

    public static final String POSITIONTYPE_SUPERVISOR="5000420";
    public static final String POSITIONTYPE_SALER="5000410";
    /**
     * POSITIONTYPE_CURRENT just below is not final, so any class can overwrite it at runtime and
     * every later reader sees the new value; nothing synchronises access to it.
     */
    public static final String POSITIONTYPE_SALER_MOVABLE="5000490";

    //当前岗位类型
    public static  String POSITIONTYPE_CURRENT="";

    /**
     * The suffix numbers do not follow the code order (Answertype1 holds "800004", Answertype2
     * holds "800001"), so choose each constant by name rather than deriving a code from its
     * number.
     */
    public static final String Answertype1="800004";
    public static final String Answertype2="800001";
    public static final String Answertype3="800002";
    public static final String Answertype4="800003";
    public static final String Answertype5="800005";
    public static final String Answertype6="800006";
    public static final String Answertype7="30060";
    //是否分销
    public static final int IsDistribution_yes=66001;
    /**
     * These three are ints, unlike most codes here, so compare them numerically and never against
     * a String code.
     */
    public static final int IsDistribution_no=66002;
    public static final int IsDistribution_uknow=66003;

    /**
     * A through D6 step by 10 from "50010" to "50090", while D7type is "50000" and Qtype continues
     * at "50100", so the codes cannot be computed from a type's position in the list.
     */
    public static final String  Atype="50010";
    public static final String  Btype="50020";
    public static final String  Ctype="50030";
    public static final String  D1type="50040";
    public static final String  D2type="50050";
    public static final String  D3type="50060";
    public static final String  D4type="50070";
    public static final String  D5type="50080";
    public static final String  D6type="50090";
    public static final String  D7type="50000";
    //终端动销
    public static final String Qtype="50100";

    /**
     * SALETIBAO and the other non-final Ctrl strings in this class can be reassigned, and a
     * reassignment changes the key seen by every later reader.
     */
    public static String SALETIBAO="CtrlSalesVolume";
    /**
     * This refers to CtrlOutOfStock, declared further down. Because that field is a final
     * compile-time constant, its value is already known here, so STOCKTIBAO starts as
     * "CtrlOutOfStock" despite the forward reference.
     */
    public static String  STOCKTIBAO=AppConstant.CtrlOutOfStock;
    /*查询态度代码*/
    public static final String AnsweTypeTitle="-999";//态度标题
    //拜访状态
    public static final String HasVisited="5001030";/*已拜访*/
    public static final String Visiting="5001010";/*正在拜访*/
    public static final String NotVisit="5001020";/*未拜访*/
    public static final String Expired="5001040";/*过期*/

    public static final String All="5000000";/*全部*/
    public static final String Nostart="5000700";/*未开始*/
    public static final String Process="5000701";/*进行中*/
    public static final String EndPlan="5000702";/*已结束*/
    public static final String InAudit="5001000";/*带审核*/
    public static final String AuditFailed="500300";/*拒审*/
    public static final String Audited="5002000";/*已审核*/
    public static String SALETIBAO_POS="CtrlPosSalesVolume";
    public static String WEEK_SALE_REPORT="CtrlWeekSalesVolume";
    //提报照片的最大张数
    public static final int PhotoMaxNumber=6;
    /**
     * Starts equal to VISITPLAN_IN ("940010"). Because it is not final, any code can switch it at
     * runtime, for example to VISITPLAN_OUT.
     */
    public static String VISITPLAN_CURRENT=VISITPLAN_IN;

    public static String MONTHLYPRICE = "CtrlMonthlyPrice";
    public static String MONTHLYRACK = "CtrlMonthlyRack";
    public static String FEEDBACK = "CtrlFeedBack";
    public static String Collection = "CtrlCollection";

    //==============================静止态度类型==========================
    public static final String KPITG="01";
    /**
     * KPI type codes are two-character strings, so "03" must be matched as text; parsing it to an
     * int would give 3 and lose the leading zero.
     */
    public static final String KPIDISPLAY="03";
    public static final String KPIDIANJIAN="04";
    //KPI状态
    public static final String KPISTATUS_NOTREPORTED="800100";
    public static final String KPISTATUS_NOSUBMMITED="800110";
    public static final String KPISTATUS_UNDERAPPROVAL="800120";
    public static final String KPISTATUS_AUDITPASS="800130";
    public static final String KPISTATUS_AUDITNOTPASS="800140";
    public static final String KPISTATUS_COMPLETED="800150";
    //================================功能代码类型====================================
    //考勤编码
    /**事假编号*/
    public static final String TYPE_LEAVE="30040";
    /**请假编号*/
    public static final String TYPE_VACATE="30000";
    /**加班类型-FunctionCode */
    public static final String TYPE_OVERTIME="30020";
    /**出差代码-FunctionCode*/
    public static final String TYPE_OUTPLAN="30030";
    /**补签-FunctionCode */
    public static final String TYPE_SCHEDULE="30050";
    /**报销申请代码*/
    public static final String TYPE_EXPENSE="30010";


    /**
     * Each of these final control keys holds its own name with a leading capital C, e.g. ctrlQA
     * holds "CtrlQA".
     */
    public static final String ctrlStorePromoter ="CtrlStorePromoter";//点击进店,事务提醒功能

    public static final String CtrlStock = "CtrlStock";//点击进店,陈列审核功能
    public static final String CtrlDisplayCollection = "CtrlDisplayCollection";//点击进店,陈列采集功能
    public static final String CtrlDistribution = "CtrlDistribution";//点击进店,分销功能
    public static final String CtrlOutOfStock ="CtrlOutOfStock";//点击进店，缺货功能
    public static final String ctrlPriceAnomaly ="CtrlPriceAnomaly";//价格异动
    public static final String ctrlPromotionalActivity="CtrlPromotionalActivity";//促销活动
    public static final String ctrlQA="CtrlQA";//QA
    public static final String ctrlSecondaryDisplay="CtrlSecondaryDisplay";//二次陈列
    public static final String ctrlStoreRack ="CtrlStoreRack";//点击进店，货架陈列异动

    public static final String Keybord_num="100021";//数字同行
    public static final String Keybord_text="100022";//文字同行
    public static final String Keybord_date="100023";//日历同行

    /**
     * Three-digit function codes; VISIT_PLAN "940" is the leading part of VISITPLAN_IN "940010"
     * and VISITPLAN_OUT "940020" above.
     */
    public static final String CONFERENCE = "910";//会议功能代码
    public static final String DAILY_ROUNTINES = "930";//日常工作
    public static final String OFFICIAL_JOB = "920";//日常工作
    public static final String  VISIT_PLAN="940";//拜访计划
    public static final String  VACATION="960";//请休假
    public static final String BUSINESS_TRAVEL="950";//出差计划
    public static final String EMPLOY_PLAN="970";//用人需求

}
