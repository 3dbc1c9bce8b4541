/*
 * Holds the constants shared by the lovers messaging code: which message types go to the database,
 * server method names, send result codes with their failure text, option and message type codes,
 * bind-state types, and the six-digit operation result strings. Static initializers fill the two
 * maps when the class first loads. NEED_SAVE_DB_MSG is keyed by message type value, and 2, 3 and 6
 * are the same numbers as TYPE_MSG_READ, TYPE_MSG_EFFECT and TYPE_MSG_SKIN. A type with no entry,
 * such as 1, makes get return null rather than false.
 */
package com.iflytek.inputmethod.depend.lovers.contents;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息配置相关常量
 */
public class MessageContents {

    //消息类型是否需要存入数据库
    public static final Map<Integer, Boolean> NEED_SAVE_DB_MSG = new HashMap<>();

    static {
        //已读通知消息不需要存入数据库
        NEED_SAVE_DB_MSG.put(2, false);
        //效果消息不需要存入数据库
        NEED_SAVE_DB_MSG.put(3, false);
        //皮肤赠送消息需要存入数据库
        NEED_SAVE_DB_MSG.put(6, true);
    }

    /**
     * 与Server交互方法名
     */
    public final static String API_NAME_QUERY_USER_RELATIONS = "queryUserRelations";
    public final static String API_NAME_MGR_USER_RELATIONS = "mgrUserRelations";
    public final static String API_NAME_PULL_MESSAGE = "pullMessage";
    public final static String API_NAME_GET_INVITE_SHARE_INFO = "getInviteShareInfo";

    /**
     * 消息选项内容
     */
    //-----------------------------错误标识-----------------------------
    public final static int SEND_CODE_SUCCESS = 0;
    /**
     * Send results use 0 for success and -1 to -5 for failures, kept apart from 705 below. Among
     * these constants, a check of code < 0 matches exactly these five failures.
     */
    public final static int SEND_CODE_BREAK = -2;
    public final static int SEND_CODE_NOT_CONNECT = -1;
    public final static int SEND_CODE_TIME_OUT = -3;
    public final static int SEND_CODE_CREATE_ERROR = -4;
    public final static int SEND_CODE_NET_ERROR = -5;

    //登录超时，已经被另一设备登录
    public final static int SEND_CODE_ERROR_OTHER_ONLINE = 705;

    //发送失败时的错误描述
    public final static Map<Integer, String> SEND_FAIL_DESC = new HashMap<>();

    static {
        // Only 705 has a description, so SEND_FAIL_DESC.get returns null for every other code, for
        // example -3. Callers that show this text need their own fallback.
        SEND_FAIL_DESC.put(SEND_CODE_ERROR_OTHER_ONLINE, "发送失败，该账号已在另一台设备上登录!");
    }

    //-----------------------------选项标识-----------------------------
    /**
     * 请求选项
     */
    public final static int TYPE_OPTION_REQUEST = 1;
    /**
     * 应答选项
     */
    public final static int TYPE_OPTION_ACK = 2;
    /**
     * 通知选项
     */
    public final static int TYPE_OPTION_NOTIFY = 3;
    /**
     * 系统功能选项
     */
    public final static int TYPE_OPTION_SYSTEM = 4;

    //-----------------------------消息类型-----------------------------
    /**
     * 所有的消息
     */
    public final static int TYPE_MSG_ALL = 0;
    /**
     * 一般通知消息
     */
    public final static int TYPE_MSG_COMMON = 1;
    /**
     * 已读通知消息
     */
    public final static int TYPE_MSG_READ = 2;
    /**
     * 效果发送
     */
    public final static int TYPE_MSG_EFFECT = 3;
    /**
     * 绑定状态更新消息
     */
    public final static int TYPE_MSG_UPDATE_LOVER = 4;
    /**
     * 解绑消息
     */
    public final static int TYPE_MSG_UNBIND_LOVER = 5;
    /**
     * 皮肤赠送消息
     */
    public final static int TYPE_MSG_SKIN = 6;
    /**
     * 皮肤活动开始消息
     */
    public final static int TYPE_MSG_SKIN_START = 7;

    //---------------------------绑定状态类型-----------------------------
    /*** 绑定状态码 ***/
    /**
     * 对方绑定或修改日期
     */
    public final static int LOVER_INFO_TYPE_BIND = 0;

    /**
     * 对方解绑
     */
    public final static int LOVER_INFO_TYPE_UNBIND = 1;

    /**
     * 更新信息
     */
    public final static int LOVER_INFO_TYPE_UPDATE = 2;

    /**
     * 成功
     */
    public final static String LOVER_OPT_SUCCESS = "000000";
    /**
     * 网络错误
     */
    public final static String LOVER_OPT_NET_ERROR = "000001";
    /**
     * 未登陆
     */
    public final static String LOVER_OPT_NOT_LOGIN = "000002";
    /**
     * 其他错误
     */
    public final static String LOVER_OPT_OTHER = "000003";
    /**
     * 已绑定，不能被绑定
     */
    public final static String LOVER_OPT_REBIND = "150001";
    /**
     * 未绑定，无法解除绑定
     */
    public final static String LOVER_OPT_NOT_UNBIND = "150002";
    /**
     * 结束时间小于开始时间
     */
    public final static String LOVER_OPT_NOT_EXPIRED = "150003";
    /**
     * 其他人已绑定，不能重新绑定
     */
    public final static String LOVER_OPT_NOT_OTHER_REBIND = "150004";

}
