/*
 * Awards community credits for user tasks by posting an addcredits protobuf request for each task.
 * initTask and onOperation both stop and clear IntegralMap when the user is logged out or offline;
 * otherwise they queue their work on AsyncExecutor. initTask checks the one-time tasks 1, 2 and 3
 * and calls onOperation for each one not yet recorded whose user data is present. onOperation
 * compares the stored completion value from RunConfig with today's yyyyMMdd string, and addCredits
 * sends the request and files the bean in IntegralMap under the returned request id.
 */
package com.iflytek.inputmethod.depend.integral.community;

import android.text.TextUtils;

import app.cfi;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.blc.ClientInfoManager;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.AddCreditsProtos;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.common.util.AccountHelper;
import com.iflytek.inputmethod.common.util.AppUtil;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CommunityIntegral {

    private final static String TASK_FINISHED_CODE = "140002";

    /**
     * Pending submissions keyed by the id returned from RequestManager.addRequest. It is
     * synchronized because executor tasks fill it while the calling thread clears it, and it is
     * emptied whenever initTask or onOperation finds no login or no network.
     */
    public final static Map<Long, CommunityIntegralBean> IntegralMap = Collections.synchronizedMap(new HashMap<>());

    private final static String GENDER_WOMAN = "1";     //社区接口字段标识用户性别：女
    private final static String GENDER_MAN = "2";       //社区接口字段标识用户性别：男

    private final static String API_NAME = "addcredits";

    private final static String TEMP_FORMAT = "yyyyMMdd";
    /**
     * Produces the eight-digit day stamp used both as the request's tcDate and as the stored value
     * that tells whether a daily task already ran today.
     */
    private final static SimpleDateFormat DateFormat = new SimpleDateFormat(TEMP_FORMAT);

    private static final String TAG = "CommunityIntegral";

    /**
     * A single listener instance is shared by every credits request built in addCredits.
     */
    private static RequestListener requestListener = new cfi();

    /**
     * 初始化社区积分任务：
     * 1.查询“绑定手机”任务是否已完成，如果未完成，则检测用户是否已绑定手机号，若绑定，则发起“完成”任务请求。
     * 2.查询“绑定性别”任务是否已完成，如果未完成，则检测用户是否已绑定性别，若绑定，则发起“完成”任务请求。
     * 3.查询“绑定生日”任务是否已完成，如果未完成，则检测用户是否已绑定生日，若绑定，则发起“完成”任务请求。
     */
    public static void initTask(boolean currentBindTel) {
        log("initTask");
        // Checked before anything is scheduled, so a logged-out or offline call also discards
        // every pending entry in IntegralMap.
        if (!RunConfig.isUserLogin() || !NetworkUtils.isNetworkAvailable(AppUtil.getApplication())) {
            log("没登录，无网络，不管");
            IntegralMap.clear();
            return;
        }
        AsyncExecutor.executeSerial(() -> {
            String userId = AssistSettings.getUserId();
            if (TextUtils.isEmpty(userId)) {
                log("没拿到userId，不管。");
                return;
            }

            // A non-empty stored value for this user and task means the credit was already
            // recorded; only an empty value leads to the binding check below.
            String temp = RunConfig.getCommunityCreditsInfo(userId, 1);
            log("检查手机是否已经绑定 TaskFinishTemp ： " + temp + " ,isBindTel: " + currentBindTel);
            if (TextUtils.isEmpty(temp)) {
                // When the caller already knows the phone is bound, the AccountHelper lookup is
                // skipped; otherwise only a callback result of 1 triggers task 1.
                if (currentBindTel) {
                    onOperation(1);
                } else {
                    AccountHelper accountHelper = new AccountHelper();
                    accountHelper.checkBindMobilePhone(i -> {
                        log("检查手机是否已经绑定 checkBindMobilePhone ： " + i);
                        if (i == 1) {
                            onOperation(1);
                        }
                    }, true, true);

                }
            }

            temp = RunConfig.getCommunityCreditsInfo(userId, 2);
            log("检查性别是否已经绑定 TaskFinishTemp ：" + temp);
            if (TextUtils.isEmpty(temp)) {
                String genderInfo = RunConfig.getUserInfo("gender");
                log("检查性别是否已经绑定 genderInfo = " + genderInfo);
                // Only the two gender codes count; any other value, including empty or null,
                // leaves task 2 untriggered.
                if (TextUtils.equals(genderInfo, GENDER_WOMAN) || TextUtils.equals(genderInfo, GENDER_MAN)) {
                    onOperation(2);
                }
            }

            temp = RunConfig.getCommunityCreditsInfo(userId, 3);
            log("检查生日是否已经绑定 TaskFinishTemp ：" + temp);
            if (TextUtils.isEmpty(temp)) {
                String birthInfo = RunConfig.getUserInfo("birth");
                log("检查生日是否已经绑定 birthInfo = " + birthInfo);
                if (!TextUtils.isEmpty(birthInfo)) {
                    onOperation(3);
                }
            }
        }, TAG);
    }

    /**
     * 触发社区任务
     * @param type  任务类型
     */
    public static void onOperation(int type) {
        log("触发社区任务：" + type);
        if (!RunConfig.isUserLogin() || !NetworkUtils.isNetworkAvailable(AppUtil.getApplication())) {
            IntegralMap.clear();
            return;
        }
        AsyncExecutor.executeSerial(() -> {
            final CommonProtos.CommonRequest commonProtos = ClientInfoManager.getInstance()
                    .getCommonProtos();
            // Here the user id comes from the common request header, not from AssistSettings as in
            // initTask; a missing header or id drops the call without logging.
            if (commonProtos == null || TextUtils.isEmpty(commonProtos.userId))
                return;

            String temp = RunConfig.getCommunityCreditsInfo(commonProtos.userId, type);
            if (TextUtils.isEmpty(temp)) {
                CommunityIntegralBean bean = new CommunityIntegralBean(getNowTemp(), type, commonProtos.userId);
                addCredits(commonProtos, bean);
            } else {
                // 绑定手机、性别、生日为一次性任务，其余任务每天一次
                if (type == 3 || type == 1 || type == 2) {
                    log("初始任务，之前已经完成：" + type + " , 完成时间：" + temp);
                } else {
                    // A daily task whose stored value equals today's yyyyMMdd string is skipped,
                    // while a value from any earlier day sends a new request stamped with today.
                    String nowTemp = getNowTemp();
                    if (TextUtils.equals(nowTemp, temp)) {
                        log("任务今天已经完成：" + type + " , 完成时间：" + temp);
                    } else {
                        CommunityIntegralBean bean = new CommunityIntegralBean(nowTemp, type, commonProtos.userId);
                        addCredits(commonProtos, bean);
                    }
                }
            }
        }, TAG);
    }


    /**
     * Builds a single-task AddCreditsRequest from the bean's day stamp and task code and posts it
     * to the topiccreditservice URL. It then records the bean under the new request id so the
     * pending task can be matched to that request.
     */
    private static void addCredits(CommonProtos.CommonRequest base, CommunityIntegralBean bean) {
        final AddCreditsProtos.AddCreditsRequest request = new AddCreditsProtos.AddCreditsRequest();
        request.base = base;
        request.tcDate = bean.mTemp;
        final AddCreditsProtos.TaskInfo info = new AddCreditsProtos.TaskInfo();
        info.id = bean.mOptCode;
        request.taskInfos = new AddCreditsProtos.TaskInfo[]{info};
        final BlcPbRequest pbRequest = new BlcPbRequest.Builder()
                .url(UrlAddresses.getUrlNonblocking("topiccreditservice"))
                .version("4.0")
                .apiName(API_NAME)
                .method(NetRequest.RequestType.POST)
                .body(request)
                .callBackUi(false)
                .listener(requestListener)
                .build();
        long reqId = RequestManager.addRequest(pbRequest);
        IntegralMap.put(reqId, bean);
    }

    private static String getNowTemp() {
        return DateFormat.format(new Date());
    }

    public static void log(String log) {
        if (Logging.isDebugLogging()) {
            Logging.e(TAG, log);
        }
    }
}
