/*
 * Decides, after a data transfer, whether to finish it by restarting or to run it again. It
 * compares the transfer time with the sdcard modification time and checks whether two named
 * processes are running. If neither process runs and the sdcard is unchanged since the transfer,
 * or twelve hours have passed, it resets the state, writes the complete file and kills two helper
 * processes and then its own. If the sdcard changed instead, it resets the state and transfers
 * again.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.process.ProcessUtils;
import com.iflytek.inputmethod.sddatatransfer.SdcardDataTransfer;

public class RestartCheckTask implements Runnable{
    final SdcardDataTransfer transfer;
    public RestartCheckTask(SdcardDataTransfer transfer) {
        this.transfer = transfer;
    }
    public void run() {
        // Any failure in the checks or kills is only logged, and the state is left as it was when
        // the failure came before setState.
        try {
            if (Logging.isDebugLogging()) {
                Logging.d("SdcardDataTransfer2", "3、last restart process start running");
            }

            // abs keeps the elapsed time positive if the clock moved back. 43200000 ms is 12
            // hours, so a transfer 13 hours ago gives isWaitTooLong true.
            long timeCost = Math.abs(System.currentTimeMillis() - SdcardDataTransfer.getTransferTime(transfer));

            boolean isWaitTooLong = timeCost > 43200000L;
            boolean isSettingRunning = SdcardDataTransfer.isProcessRunning(SdcardDataTransfer.getContext(transfer),"com.iflytek.inputmethod.settings");
            boolean isMmpRunning = SdcardDataTransfer.isProcessRunning(SdcardDataTransfer.getContext(transfer),"com.iflytek.inputmethod.mmp");
            boolean oldNotModify = SdcardDataTransfer.getSdcardModifyTime(transfer) < SdcardDataTransfer.getTransferTime(transfer);

            if (Logging.isDebugLogging()) {
                Logging.d("SdcardDataTransfer2", "isSettingRunning:"+isSettingRunning+",isMmpRunning:" + isMmpRunning + ",oldNotModify:" + oldNotModify + ",isWaitTooLong:" + isWaitTooLong);
            }
            // Cases traced: no process running and sdcard modified but over 12 hours waited
            // completes anyway. A process running with the sdcard modified retransfers. A process
            // running with the sdcard unchanged does nothing, leaving a later run to decide.
            if(!isSettingRunning && !isMmpRunning &&(oldNotModify || isWaitTooLong)){
                if (Logging.isDebugLogging()) {
                    Logging.d("SdcardDataTransfer2", "4、finally write complete file and restart");
                }
                SdcardDataTransfer.setState(transfer,0);
                // write file
                SdcardDataTransfer.writeCompleteFile(transfer);

                // kill assist process and aitalk process
                SdcardDataTransfer.killProcess(transfer,ProcessUtils.ASSIST_PROCESS_NAME);
                SdcardDataTransfer.killProcess(transfer,"com.iflytek.inputmethod.aitalk");
                // Killing its own process comes last because nothing after this line runs.
                android.os.Process.killProcess(android.os.Process.myPid());
            }else if(!oldNotModify) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SdcardDataTransfer2", "5、sd card modified, re transfer datas");
                }
                SdcardDataTransfer.setState(transfer,0);
                SdcardDataTransfer.retransfer(transfer);
            }

        } catch (Throwable t) {
            Logging.e("SdcardDataTransfer2", "restart check task failed", t);
        }
    }
}
