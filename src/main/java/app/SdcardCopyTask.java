/*
 * Copies two sdcard directories into the transfer's inner and backup directories, overwriting
 * existing files. It then records the current time as the transfer time and sets state 1, whether
 * or not the copies succeeded; the result only reaches the debug log.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.sddatatransfer.SdcardDataTransfer;

import java.io.File;

public  class  SdcardCopyTask implements Runnable {
    final SdcardDataTransfer transfer;
    public SdcardCopyTask(SdcardDataTransfer transfer) {
        this.transfer = transfer;
    }
    public void run() {
        try {
            long begin = System.currentTimeMillis();
            // The non-short-circuit & makes the second copy run even when the first fails, and the
            // result is true only if both succeed.
            boolean isSuccess = FileCopier.copy("/sdcard/iFlyIME", SdcardDataTransfer.getInnerDirPath(transfer) + File.separator + "iFlyIME", true)
                    & FileCopier.copy("/sdcard/.iFlyIME", SdcardDataTransfer.getInnerBackupDirPath(transfer) + File.separator + ".iFlyIME", true);
            if (Logging.isDebugLogging()) {
                Logging.d("SdcardDataTransfer2", "try transfer data to sdcard inner dir, result:" + isSuccess+",cost:"+(System.currentTimeMillis()-begin)+"ms");
            }
            SdcardDataTransfer.setTransferTime(transfer,System.currentTimeMillis());
            SdcardDataTransfer.setState(transfer,1);
        } catch (Throwable t) {
        }
    }
}
