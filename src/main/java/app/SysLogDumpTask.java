/*
 * Writes a snapshot of collected system log text to a new timestamped .systrace file, but only
 * when PCM dumping is enabled on the owning SpeechAudioManager. The folder is trimmed first, and
 * the stream is stored on the owner. The stream is closed after writing whether or not the write
 * succeeded. Empty log text writes nothing.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.common.util.ResourceFile;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SysLogDumpTask implements Runnable {
    final SpeechAudioManager owner;

    SysLogDumpTask(SpeechAudioManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.pcmDumpEnabled) {
            String dumpContent = SemanticUtils.collectLog(20000, null);
            if (!TextUtils.isEmpty(dumpContent)) {
                byte[] bytes = dumpContent.getBytes();

                try {
                    ResourceFile.doTrimSize(ResourceFile.getInnerSysLogSace(this.owner.context), 10);
                    this.owner.sysLogOutput = new FileOutputStream(ResourceFile.getInnerSysLogSace(this.owner.context) + "/syslog" + TimeUtils.getSimpleDateFormatTime(System.currentTimeMillis()) + ".systrace");
                } catch (FileNotFoundException e) {
                }

                if (this.owner.sysLogOutput != null && bytes != null && bytes.length > 0) {
                    try {
                        this.owner.sysLogOutput.write(bytes, 0, bytes.length);
                        this.owner.sysLogOutput.flush();
                    } catch (IOException e) {
                    } finally {
                        IOUtils.closeQuietly(this.owner.sysLogOutput);
                    }
                }
            }
        }

    }
}
