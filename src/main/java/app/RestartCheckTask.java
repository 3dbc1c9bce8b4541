package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.process.ProcessUtils;
import com.iflytek.inputmethod.sddatatransfer.SdcardDataTransfer2;

/**
 * Last step of the sdcard transfer: it either restarts the process or starts the transfer again.
 */
public class RestartCheckTask implements Runnable{
    final SdcardDataTransfer2 transfer;
    public RestartCheckTask(SdcardDataTransfer2 transfer) {
        this.transfer = transfer;
    }
    public void run() {
        try {
            if (Logging.isDebugLogging()) {
                Logging.d("SdcardDataTransfer2", "3、last restart process start running");
            }

            // abs keeps the age positive if the clock moved back. 43200000 ms is 12 hours.
            long timeCost = Math.abs(System.currentTimeMillis() - SdcardDataTransfer2.getTransferTime(transfer));

            boolean isWaitTooLong = timeCost > 43200000L;
            boolean isSettingRunning = SdcardDataTransfer2.isProcessRunning(SdcardDataTransfer2.getContext(transfer),"com.iflytek.inputmethod.settings");
            boolean isMmpRunning = SdcardDataTransfer2.isProcessRunning(SdcardDataTransfer2.getContext(transfer),"com.iflytek.inputmethod.mmp");
            boolean oldNotModify = SdcardDataTransfer2.getSdcardModifyTime(transfer) < SdcardDataTransfer2.getTransferTime(transfer);

            if (Logging.isDebugLogging()) {
                Logging.d("SdcardDataTransfer2", "isSettingRunning:"+isSettingRunning+",isMmpRunning:" + isMmpRunning + ",oldNotModify:" + oldNotModify + ",isWaitTooLong:" + isWaitTooLong);
            }
            // Restart only when neither the settings nor the mmp process is running, and either
            // the sdcard copy is unchanged since the transfer or 12 hours have passed.
            if(!isSettingRunning && !isMmpRunning &&(oldNotModify || isWaitTooLong)){
                if (Logging.isDebugLogging()) {
                    Logging.d("SdcardDataTransfer2", "4、finally write complete file and restart");
                }
                SdcardDataTransfer2.setState(transfer,0);
                // write file
                SdcardDataTransfer2.writeCompleteFile(transfer);

                // kill assist process and aitalk process
                SdcardDataTransfer2.killProcess(transfer,ProcessUtils.ASSIST_PROCESS_NAME);
                SdcardDataTransfer2.killProcess(transfer,"com.iflytek.inputmethod.aitalk");
                // Killing this process ends execution, so this call must stay last.
                android.os.Process.killProcess(android.os.Process.myPid());
            }else if(!oldNotModify) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SdcardDataTransfer2", "5、sd card modified, re transfer datas");
                }
                SdcardDataTransfer2.setState(transfer,0);
                SdcardDataTransfer2.retransfer(transfer);
            }

        } catch (Throwable t) {
            Logging.e("SdcardDataTransfer2", "restart check task failed", t);
        }
    }
}
