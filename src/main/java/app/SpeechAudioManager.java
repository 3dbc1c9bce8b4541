/*
 * Records microphone audio for a RecordCallback, doing the recorder work through message handling
 * on AudioHandler. start and stop only post messages. The handler then creates the recorder,
 * retrying at 16000 when the requested rate fails, starts it, forwards audio data, and on stop
 * appends any tail data before closing. The stopped flag is set on close and cleared on begin, so
 * audio data that arrives after a close is dropped. Closing also releases the recorder and reports
 * how long it ran, queues a system log dump, and ends any Bluetooth SCO routing that creation
 * turned on.
 */
package app;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Message;
import android.os.SystemClock;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.CpuUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.MscLog;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SpeechAudioManager {
   private static final String TAG;
   private PcmRecorder recorder;
   Context context;
   RecordCallback callback;
   AudioHandler handler;
   /**
    * Elapsed-realtime of the recording start; 0 means no start was marked, which releaseRecorder
    * reports as -1.
    */
   private long startTimeMillis;
   /**
    * Rate for the next recorder; start overwrites it, and a failed creation resets it to 16000.
    */
   private int sampleRate = 16000;
   /**
    * Read from remote config on each start; it also gates the system log dump on close.
    */
   boolean pcmDumpEnabled;
   boolean dataReceived = false;
   OutputStream pcmOutput;
   OutputStream sysLogOutput;
   private int cpuLevel;
   AudioProcessor processor;
   /**
    * True between a close and the next begin; while set, audio data is dropped and a further end
    * request does nothing.
    */
   boolean stopped;
   /**
    * Non-null only while Bluetooth SCO is switched on; both SCO methods are synchronized on this
    * instance.
    */
   private volatile AudioManager audioManager;
   private RecorderListener recorderListener;
   private VolumeCallback volumeListener;

   public SpeechAudioManager(Context context, RecordCallback callback) {
      this.pcmDumpEnabled = false;
      this.volumeListener = new VolumeRelay(this);
      this.context = context;
      this.callback = callback;
      this.handler = new AudioHandler();
      this.stopped = false;
      if (Logging.isDebugLogging()) {
         Logging.i("RecordServiceCenter", "mStopRecord init false");
      }

      this.startTimeMillis = 0L;
      this.initRecorderListener();
      // volumeListener is set earlier in the constructor, so the processor gets a non-null relay
      // to the callback.
      this.processor = new AudioProcessor(this.volumeListener);
      this.detectCpuLevel();
   }

   // Slower devices get a higher level value passed to the recorder.
   private void detectCpuLevel() {
      // Level 3 is used until the background check finishes. For example, a single core at 600000
      // gives 5, a single core at 1000000 gives 3, and more cores or a faster clock give 1.
      this.cpuLevel = 3;
      AsyncExecutor.execute(() -> {
         int curCpuFreq = CpuUtils.getCurCpuFreq();
         int coresNum = CpuUtils.getCoresNum();
         if (curCpuFreq <= 1200000 && coresNum <= 1) {
            if (curCpuFreq <= 680000) {
               this.cpuLevel = 5;
            } else {
               this.cpuLevel = 3;
            }
         } else {
            this.cpuLevel = 1;
         }

      });
   }

   public void start(int sampleRate) {
      if (Logging.isDebugLogging()) {
         Logging.d("MscLog", "AudioDataManager.start");
      }

      this.dataReceived = false;
      // PCM dumping is on only when config key 010283 equals 1; the dump folder is trimmed before
      // a new timestamped .pcm file is opened.
      this.pcmDumpEnabled = BlcConfig.getConfigValue("010283") == 1;
      if (this.pcmDumpEnabled) {
         try {
            ResourceFile.doTrimSize(ResourceFile.getInnerPcmSace(this.context), 10);
            this.pcmOutput = new FileOutputStream(ResourceFile.getInnerPcmSace(this.context) + "/pcm" + TimeUtils.getSimpleDateFormatTime(System.currentTimeMillis()) + ".pcm");
         } catch (FileNotFoundException e) {
         }
      }

      // The rate is stored before message 4 is posted, so the handler reads it when it prepares
      // the recorder.
      this.sampleRate = sampleRate;
      if (this.handler != null) {
         this.handler.sendEmptyMessage(4);
      }

   }

   public void stop(boolean immediately) {
      if (Logging.isDebugLogging()) {
         Logging.d("MscLog", "AudioDataManager.stop");
      }

      if (this.handler != null) {
         // arg1 carries the immediately flag as 1 or 0; message 6 goes to handleRecorderEnd.
         this.handler.sendMessage(this.handler.obtainMessage(6, immediately ? 1 : 0, 0));
      }

   }

   /**
    * Returns 0 on success, or 800001 on any exception after logging which kind of exception it
    * was.
    */
   private int createRecorder(int rate) {
      if (Logging.isDebugLogging()) {
         Logging.i(TAG, "getRecorder, sampleRate is " + rate);
      }

      int audioSource;
      try {
         // The recorder object is reused across sessions; only create is called again.
         if (this.recorder == null) {
            this.recorder = new PcmRecorder();
         }

         if (Logging.isDebugLogging()) {
            if (this.callback != null) {
               audioSource = this.callback.getAudioSource();
            } else {
               audioSource = 1;
            }

            Logging.i(TAG, "getRecorder, AudioSource is " + audioSource);
         }

         this.recorder.setNoiseSuppressed(this.callback != null && this.callback.isNoiseSuppressed());
         // SCO is switched on before create so the recorder opens with Bluetooth routing in place;
         // the catch block switches it off again if creation fails.
         this.enableBluetoothSco();
         if (this.callback != null) {
            audioSource = this.callback.getAudioSource();
         } else {
            audioSource = 1;
         }

         // The fixed arguments 1 and 16 go with the chosen rate and the CPU level from
         // detectCpuLevel.
         this.recorder.create(audioSource, (short)1, (short)16, rate, this.cpuLevel);
         this.recorder.setListener(this.recorderListener);
         return 0;
      } catch (Exception e) {
         if (Logging.isDebugLogging()) {
            Logging.d(TAG, "getRecorder Exception", e);
         }

         if (e instanceof SecurityException) {
            MscLog.appendLog("getRecorderSecurityException");
         } else if (e instanceof IllegalStateException) {
            MscLog.appendLog("getRecorderIllegalStateException");
         } else if (e instanceof IllegalArgumentException) {
            MscLog.appendLog("getRecorderIllegalArgumentException");
         } else {
            MscLog.appendLog("getRecorderOtherException");
         }

         // On failure the partly created recorder is destroyed and SCO is released.
         if (this.recorder != null) {
            this.releaseBluetoothSco();
            this.recorder.destroy();
         }

         return 800001;
      }
   }

   private boolean prepareRecorder() {
      // A recorder left from an earlier session is destroyed first, and its SCO routing is ended.
      if (this.recorder != null) {
         this.releaseBluetoothSco();
         this.recorder.destroy();
      }

      int ret = this.createRecorder(this.sampleRate);
      MscLog.appendLog("createDefRecorder");
      // Example: a start at 8000 that fails is retried at 16000, and sampleRate stays 16000
      // afterwards, which is the rate onRecorderReady then reports.
      if (ret != 0) {
         this.sampleRate = 16000;
         ret = this.createRecorder(this.sampleRate);
         MscLog.appendLog("create16KRecorder");
      }

      if (ret != 0) {
         // When both attempts fail, a denied RECORD_AUDIO permission becomes error 801015;
         // otherwise the error is 800001.
         ret = this.checkRecorderPermission();
         if (ret == 0) {
            ret = 800001;
         }

         MscLog.appendLog("createRecorder=null");
         if (this.callback != null) {
            this.callback.onError(ret);
         }

         return false;
      } else {
         return true;
      }
   }

   private void startRecording() {
      // Volume processing state is reset for each recording.
      this.processor.reset();
      if (this.recorder.start()) {
         if (this.handler != null) {
            // Any pending message 1 is replaced by one due 5 seconds later, so this method never
            // leaves two queued; message 2 then marks the start time on the handler.
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 5000L);
            this.handler.sendEmptyMessage(2);
         }
      } else {
         // A failed start uses the same error mapping as prepareRecorder.
         int ret = this.checkRecorderPermission();
         if (ret == 0) {
            ret = 800001;
         }

         MscLog.appendLog("startRecording error");
         if (this.callback != null) {
            this.callback.onError(ret);
         }
      }

   }

   private void releaseRecorder() {
      if (this.recorder != null) {
         this.releaseBluetoothSco();
         this.recorder.release();
         if (this.callback != null) {
            // Reports whole seconds since the marked start (for example, 12700 ms gives 12), or -1
            // if no start was marked; the mark is then cleared.
            if (this.startTimeMillis != 0L) {
               this.callback.onRecordRelease((int)((SystemClock.elapsedRealtime() - this.startTimeMillis) / 1000L));
               this.startTimeMillis = 0L;
            } else {
               this.callback.onRecordRelease(-1);
            }
         }

         MscLog.appendLog("releaseRecorder" + System.currentTimeMillis());
      }

   }

   /**
    * Returns 801015 when RECORD_AUDIO is not granted to this process, and 0 when it is granted or
    * when the check itself throws.
    */
   final int checkRecorderPermission() {
      try {
         int ret = this.context.checkPermission(Manifest.permission.RECORD_AUDIO, android.os.Process.myPid(), android.os.Process.myUid());
         if (ret != PackageManager.PERMISSION_GRANTED) {
            if (Logging.isDebugLogging()) {
               Logging.i(TAG, "checkRecorderPermission ret = " + ret);
            }

            MscLog.appendLog("PackageManager.PERMISSION_GRANTED_NOT");
            return 801015;
         }
      } catch (Throwable e) {
      }

      return 0;
   }

   /**
    * Clearing audioManager turns later calls into no-ops until SCO is enabled again.
    */
   private synchronized void releaseBluetoothSco() {
      if (this.audioManager != null) {
         this.audioManager.setBluetoothScoOn(false);
         this.audioManager.stopBluetoothSco();
         if (Logging.isDebugLogging()) {
            Logging.d(TAG, "release bluetooth speech input");
         }

         this.audioManager = null;
      }

   }

   private synchronized void enableBluetoothSco() {
      // SCO is used only when RunConfig reports 2 and an A2DP or headset device is connected.
      if (RunConfig.getBlueToothClicked() == 2) {
         BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
         if (this.context != null && adapter != null && adapter.isEnabled()) {
            int a2dpState = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int headsetState = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            if (a2dpState == BluetoothProfile.STATE_CONNECTED || headsetState == BluetoothProfile.STATE_CONNECTED) {
               try {
                  // If the audio service can't be obtained, SCO is not used and recorder creation
                  // goes on without it.
                  this.audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
               } catch (Throwable e) {
                  if (Logging.isDebugLogging()) {
                     Logging.d(TAG, "get bluetooth service failed " + e.toString());
                  }

                  return;
               }

               if (this.audioManager != null) {
                  this.audioManager.setBluetoothScoOn(true);
                  this.audioManager.startBluetoothSco();
                  LogAgent.collectStatLog("1575", 1);
                  if (Logging.isDebugLogging()) {
                     Logging.d(TAG, "use bluetooth speech input");
                  }
               }
            }
         }
      }

   }

   private void markStartTime() {
      this.startTimeMillis = SystemClock.elapsedRealtime();
   }

   private void handleRecorderClose() {
      // Order: the callback is told recording stopped, the recorder is released with its duration,
      // the log dump is queued, stopped is set so later data is dropped, and the PCM dump stream
      // is closed last.
      MscLog.appendLog("handleRecorderClose");
      if (this.callback != null) {
         this.callback.onRecordStop();
      }

      this.releaseRecorder();
      this.dumpSysLog();
      this.stopped = true;
      if (Logging.isDebugLogging()) {
         Logging.i("RecordServiceCenter", "mStopRecord true");
      }

      if (this.pcmOutput != null) {
         IOUtils.closeQuietly(this.pcmOutput);
      }

   }

   private void handleRecorderData(byte[] data, int length) {
      // Data is dropped once stopped is set, which covers buffers still queued on the handler
      // after a close.
      if (this.stopped) {
         if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "handleRecorderData stopped!");
         }

      } else {
         this.callback.onAudioData(data, length);
      }
   }

   private void dumpSysLog() {
      AsyncExecutor.executeSerial(new SysLogDumpTask(this), "debuglog");
   }

   private void handleRecorderAudioBegin() {
      MscLog.appendLog("handleRecorderAudioBegin");
      // stopped is cleared before preparing so data from the new recorder is forwarded; if
      // preparation fails, the callback has already had onError and nothing starts.
      this.stopped = false;
      if (Logging.isDebugLogging()) {
         Logging.i("RecordServiceCenter", "mStopRecord false");
      }

      if (this.prepareRecorder()) {
         if (this.callback != null) {
            this.callback.onRecorderReady(this.sampleRate);
         }

         this.startRecording();
      }

   }

   private void handleRecorderEnd(boolean immediately) {
      MscLog.appendLog("handleRecorderEnd " + System.currentTimeMillis());
      // A repeated end request after closing does nothing.
      if (!this.stopped) {
         if (immediately) {
            this.handleRecorderClose();
         } else {
            if (this.recorder != null) {
               // A normal stop forwards the recorder's remaining tail audio before closing; an
               // immediate stop does not forward it.
               byte[] tail = this.recorder.getTailData();
               if (tail != null) {
                  this.callback.onAudioData(tail, tail.length);
                  if (Logging.isDebugLogging()) {
                     Logging.d("MscLog", "add tail data: " + tail.length);
                  }
               }
            }

            this.handleRecorderClose();
         }

      }
   }

   private void initRecorderListener() {
      this.recorderListener = new AudioDataListener(this);
   }

   static {
      TAG = "jtb";
   }

   class AudioHandler extends AsyncHandler {
      AudioHandler() {
         super("SpeechAudioManager", 0);
      }

      @Override
      public void handleMessage(Message message) {
         super.handleMessage(message);
         // Message codes: 2 marks the start time, 3 closes, 4 prepares and starts, 5 forwards
         // audio data with its length in arg1, and 6 ends the recording with the immediately flag
         // in arg1.
         switch(message.what) {
         case 2:
            SpeechAudioManager.this.markStartTime();
            break;
         case 3:
            SpeechAudioManager.this.handleRecorderClose();
            break;
         case 4:
            SpeechAudioManager.this.handleRecorderAudioBegin();
            break;
         case 5:
            SpeechAudioManager.this.handleRecorderData((byte[])message.obj, message.arg1);
            break;
         case 6:
            SpeechAudioManager.this.handleRecorderEnd(message.arg1 != 0);
         }

      }
   }
}
