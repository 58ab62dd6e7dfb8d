/*
 * Captures other apps' media playback (usage MEDIA) through the screen-share media projection as
 * mono 16-bit PCM, and writes it in frames of up to 480 samples into a direct byte buffer.
 * InitRecording builds the AudioRecord, trying the requested rate first and then fallback rates,
 * attaches an echo canceler and builds a volume table. StartRecording starts the recorder, and
 * RecordAudio reads one frame, scales it by the current music volume and stores it as
 * little-endian bytes. When start is refused, mWaitInitShareAudio defers init and start to the
 * next RecordAudio call. RecordAudio does that deferred work, and its reads, under the instance
 * lock.
 */
package org.webrtc.voiceengine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Process;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import us.zoom.androidlib.util.l;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.internal.share.ScreenShareServer;

/**
 * The playback-capture configuration and the AudioRecord and AudioFormat builders used below
 * belong to newer platform levels, which is why the NewApi lint check is suppressed.
 */
@SuppressLint("NewApi")
public class AudioPlaybackCaptureAndroid {

    final String TAG = "AudioPlaybackCaptureAndroid";

    /* Common Error Defs */
    final int AUDIO_ERR_OK        = 0;          /* ok */
    /**
     * Negative status codes, returned next to AUDIO_ERR_OK (0); getRecSampleRate returns
     * AUDIO_ERR_NOT_READY through the same int it uses for a rate.
     */
    final int AUDIO_ERR_UNKOWN    = -1;         /* UNKOWN ERROR */
    final int AUDIO_ERR_NOT_READY = -2;         /* not ready, should check Audio Device & Init success or not first*/
    final int AUDIO_ERR_DATA_SIZE = -3;         /* data lenth not enough */

    /**
     * Null whenever no recorder is live: StopRecording and failed builds reset it.
     */
    private @Nullable AudioRecord _audioRecord = null;
    @Nullable private AudioManager _audioManager;
    private Context _context;
    /**
     * Direct buffer of 2 * REC_BUFFER_SIZE = 960 bytes, rewound and refilled on each RecordAudio
     * call, so it holds only the latest frame.
     */
    private ByteBuffer _recBuffer;

    /**
     * Cleared after the first read, so the urgent-audio thread priority is set only once.
     */
    private boolean _doRecInit = true;

    // recording sample rate
    private int mRecSampleRate;

    // requested sampling rate, tried first when creating the recorder
    private int mSampleRate;

    // recording buffer size in samples
    public static final int REC_BUFFER_SIZE = 480;

    // Buf store tmp frame data
    private short[] _tempBufRec;

    // Echo canceler for the recording session
    private @Nullable AcousticEchoCanceler _echoCanceler;

    // Flag for screen capture start audio record
    private boolean mWaitInitShareAudio = false;
    /**
     * Divisors indexed by STREAM_MUSIC volume, built by initVolStep and cleared by StopRecording;
     * while null, samples are passed through unscaled.
     */
    private double[] mVolStep = null;


    /**
     * If allocation throws, the exception is logged and _recBuffer stays null; both rates stay 0
     * until a recorder is built.
     */
    AudioPlaybackCaptureAndroid(){
        DoLog("<init>");
        try {
            _recBuffer = ByteBuffer.allocateDirect(2 * REC_BUFFER_SIZE);
        }
        catch (Exception e) {
            l.d(TAG, e, e.getMessage());
        }
        _tempBufRec = new short[REC_BUFFER_SIZE];

        mRecSampleRate = 0;
        mSampleRate = 0;
    }

    /**
     * Stores the requested rate for the next build; recordType is only logged.
     */
    private int InitRecording(int recordType, int sampleRate) {
        DoLog("InitRecording, recordType=" + recordType + ", sampleRate=" + sampleRate);

        // tried first when creating the recorder
        mSampleRate = sampleRate;

        return InitRecording();
    }

    /**
     * StopRecording runs first so the previous recorder and echo canceler are released; initAEC
     * returns false while a canceler still exists.
     */
    private int InitRecording() {
        if (!isReady()) {
            this.mWaitInitShareAudio = true;
            DoLogErr("InitRecording: AUDIO_ERR_NOT_READY");
            return AUDIO_ERR_NOT_READY;
        }

        StopRecording();

        try {
            AudioPlaybackCaptureConfiguration config =
                    new AudioPlaybackCaptureConfiguration.Builder(ScreenShareServer.getInstance().getMediaProjection())
                            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                            .build();
            // The requested rate is tried first, then the fallbacks from high to low, and the
            // first rate whose build does not throw is kept; if a request of 22050 throws, 48000
            // is tried next.
            int[] SAMPLE_RATES = {mSampleRate, 48000, 44100, 32000, 16000, 8000};

            for (int sampleRate: SAMPLE_RATES) {
                // Audio param here
                final int channel = AudioFormat.CHANNEL_IN_MONO;

                int minBufferSize = AudioRecord.getMinBufferSize(
                        sampleRate,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                // use twice the minimum buffer size
                int bufferSize = minBufferSize * 2;
                DoLog("InitRecording, min rec buf size is " + minBufferSize);

                try {
                    _audioRecord = new AudioRecord.Builder()
                            .setAudioFormat(new AudioFormat.Builder()
                                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                    .setSampleRate(sampleRate)
                                    .setChannelMask(channel)
                                    .build())
                            .setBufferSizeInBytes(bufferSize)
                            .setAudioPlaybackCaptureConfig(config)
                            .build();
                } catch (Exception e) {
                    DoLogErr("InitRecording, rate " + sampleRate + " failed: " + e.getMessage());
                    _audioRecord = null;
                    // A failed build clears the field and moves on to the next rate.
                    continue;
                }
                if(_audioRecord != null) {
                    DoLog("InitRecording success, mRecSampleRate = " + mRecSampleRate);
                    // The canceler, the recorded rate, the cleared pending flag and the volume
                    // table are all set before success is reported.
                    initAEC(this._audioRecord.getAudioSessionId());
                    mRecSampleRate = sampleRate;
                    mWaitInitShareAudio = false;
                    initVolStep();
                    return AUDIO_ERR_OK;
                }
            }
            DoLogErr("InitRecording Fail: AUDIO_ERR_UNKOWN");
            return AUDIO_ERR_UNKOWN;
        }
        catch (Exception e) {
            l.d(TAG, e, "InitRecording, AUDIO_ERR_UNKOWN: " + e.getMessage());
            return AUDIO_ERR_UNKOWN;
        }
    }

    /**
     * With maxVolume 15, dbStep is 36/15 = 2.4 dB and entry 15 - i is 10^(2.4*i/20), so entry 15
     * is 1.0, entry 10 is about 3.98 and entry 0 is about 63.1.
     */
    private void initVolStep(){
        int maxVolume = GetPlayoutMaxVolume();
        DoLog("GetPlayoutMaxVolume() = " + maxVolume);
        int DB_MAX = 36;
        mVolStep = new double[maxVolume + 1];
        double dbStep = DB_MAX / (double) maxVolume;
        for(int i = 0; i <= maxVolume; i++){
            mVolStep[maxVolume - i] = Math.pow(10, (dbStep * i) / 20);
        }
    }


    /**
     * While deferred init is pending, this sets the flag again and returns, leaving the init and
     * the start to RecordAudio.
     */
    private int StartRecording() {
        DoLog("StartRecording");

        if (!isReady() || mWaitInitShareAudio) {
            mWaitInitShareAudio = true;
            DoLogErr("StartRecording, AUDIO_ERR_NOT_READY");
            return AUDIO_ERR_NOT_READY;
        }
        if (_audioRecord == null) {
            DoLogErr("StartRecording, AUDIO_ERR_UNKOWN");
            return AUDIO_ERR_UNKOWN;
        }
        int lastAudioMode = this.getAudioMode();
        l.a(TAG, "lastAudioMode =  " + lastAudioMode);
        // The audio mode is switched to MODE_NORMAL only around startRecording, and the finally
        // block restores it whether or not the start throws.
        try {
            this.setAudioMode(AudioManager.MODE_NORMAL);
            _audioRecord.startRecording();

        } catch (IllegalStateException e) {
            l.d(TAG, e, "StartRecording, AUDIO_ERR_UNKOWN: " + e.getMessage());
            return AUDIO_ERR_UNKOWN;
        } finally {
            this.setAudioMode(lastAudioMode);
        }
        DoLog("StartRecording, success");
        return AUDIO_ERR_OK;
    }

    private boolean isReady(){
        return true;
    }

    /**
     * The echo canceler is released and the pending flag cleared even when no recorder exists, in
     * which case AUDIO_ERR_NOT_READY is returned; stop() is called only on an initialized
     * recorder.
     */
    private int StopRecording() {
        DoLog("StopRecording, _audioRecord = "+ _audioRecord);

        this.releaseAEC();
        this.mWaitInitShareAudio = false;

        if (_audioRecord == null) {
            return AUDIO_ERR_NOT_READY;
        }
        // Release the native audio resources.
        if(_audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
            _audioRecord.stop();
        _audioRecord.release();
        _audioRecord = null;
        this.mVolStep = null;
        return AUDIO_ERR_OK;
    }

    /**
     * Returns false without a context, otherwise the result of ZmDeviceUtils.a for RECORD_AUDIO.
     */
    private boolean CheckAudioRecordPermission() {
        if (_context == null) {
            return false;
        }
        return ZmDeviceUtils.a(_context, "android.permission.RECORD_AUDIO");
    }

    /**
     * lengthInBytes is halved into a sample count; for example, 960 bytes asks for 480 samples.
     */
    private int RecordAudio(int lengthInBytes) {
        DoLog("RecordAudio, lengthInBytes = " + lengthInBytes);

        if (!isReady()) {
            this.mWaitInitShareAudio = true;
            return AUDIO_ERR_NOT_READY;
        }

        // Deferred init and start of the recorder
        if (this.mWaitInitShareAudio) {
            // The flag is tested again under the lock so only one thread runs the init and the
            // start; it is cleared before StartRecording so that method's pending check passes.
            synchronized (this) {
                if (this.mWaitInitShareAudio) {
                    int ret = this.InitRecording();
                    this.mWaitInitShareAudio = false;
                    if (ret != AUDIO_ERR_OK) {
                        return ret;
                    }
                    ret = this.StartRecording();
                    if (ret != AUDIO_ERR_OK) {
                        return ret;
                    }
                }
            }
        }
        synchronized (this) {
            int readBytes;
            try{

                if (_audioRecord == null) {
                    return AUDIO_ERR_UNKOWN;
                }

                if (_doRecInit) {
                    try{
                        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                    }
                    catch (Throwable e) {
                        DoLog("Set rec thread priority failed: " + e.getMessage());
                    }
                    _doRecInit = false;
                }
                _recBuffer.rewind();
                // read data from SourecAudio
                readBytes = _audioRecord.read(_tempBufRec,0,lengthInBytes / 2);
                // read returns samples, so the count is doubled to bytes to be compared with
                // lengthInBytes.
                readBytes = readBytes * 2;
                DoLog("read " + readBytes + " from SC");


                // At volume 10 of 15, each sample is divided by about 3.98 (about -12 dB). Volume
                // 0, or -1 when no AudioManager is available, silences the frame. A volume beyond
                // the table leaves the samples unchanged.
                int startVolume = GetPlayoutVolume();
                DoLog("GetPlayoutVolume() = " + startVolume);
                if(this.mVolStep != null) {
                    for (int i = 0; i < readBytes / 2; i++) {
                        if (startVolume <= 0) {
                            _tempBufRec[i] = 0;
                            continue;
                        }

                        if (startVolume > this.mVolStep.length - 1 || this.mVolStep[startVolume] == 0) {
                            continue;
                        }
                        _tempBufRec[i] = (short) (_tempBufRec[i] / this.mVolStep[startVolume]);
                    }
                }

                // The whole 480-sample array is converted, not only the samples read, and
                // short2byte zeroes it, so samples past readBytes come out as zeros.
                byte[] byteDataArr = short2byte(_tempBufRec);


                // store audio buff into _recBuffer
                _recBuffer.put(byteDataArr);


                // A short read is still stored in _recBuffer but reported as AUDIO_ERR_DATA_SIZE.
                if ((readBytes != lengthInBytes)) {
                    DoLogErr("AUDIO_ERR_DATA_SIZE: Could not read all data from sc (read = " + readBytes + ", length = " + lengthInBytes + ")");
                    return AUDIO_ERR_DATA_SIZE;
                } else {
                    return AUDIO_ERR_OK;
                }

            } catch (Exception e) {
                DoLogErr("RecordAudio try failed: " + e.getMessage());
                return AUDIO_ERR_UNKOWN;
            }catch (Error e){
                // Errors such as OutOfMemoryError go to the default uncaught-exception handler,
                // and the caller still gets an error code.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);

                return AUDIO_ERR_UNKOWN;
            }
        }
    }

    /**
     * Fetches the AudioManager on first use; returns -1 when there is neither a manager nor a
     * context.
     */
    private int GetPlayoutVolume() {
        if (_audioManager == null && _context != null) {
            _audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        }
        int vol = -1;
        if (_audioManager != null) {
            vol = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        return vol;

    }

    private int GetPlayoutMaxVolume() {
        if (_audioManager == null && _context != null) {
            _audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        }
        int vol = -1;
        if (_audioManager != null) {
            vol = _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return vol;

    }

    /**
     * Returns 0 until a recorder has been built at some rate.
     */
    public int getRecSampleRate(){
        DoLog("getRecSampleRate, mRecSampleRate = " + mRecSampleRate);

        if (!isReady()) {
            return AUDIO_ERR_NOT_READY;
        }
        return mRecSampleRate;
    }

    /**
     * Little-endian conversion: 0x1234 becomes 0x34, 0x12 and -2 becomes 0xFE, 0xFF; the input
     * array is zeroed as it is read.
     */
    public static byte[] short2byte(short[] s) {
        int shortLen = s.length;
        int byteLen = shortLen * 2;
        byte[] b = new byte[byteLen];
        for (int i = 0; i < shortLen; i++) {
            // little-endian: low byte first, then high byte
            b[i * 2] = (byte) (s[i] & 0xff);
            b[i * 2 + 1] = (byte) (s[i] >> 8);
            s[i] = 0;
        }
        return b;
    }

    /**
     * Returns 0, the value of MODE_NORMAL, when there is no context.
     */
    private int getAudioMode() {
        if (this._context == null) {
            return 0;
        }
        if (this._audioManager == null) {
            AudioManager audioManager = (AudioManager) this._context.getSystemService(Context.AUDIO_SERVICE);
            _audioManager = audioManager;
        }
        if (_audioManager != null) {
            return this._audioManager.getMode();
        }
        return AudioManager.MODE_NORMAL;
    }

    private void setAudioMode(int mode) {
        l.a(TAG, "Set audio mode to " + mode);
        if (this._context == null) {
            return;
        }
        if (this._audioManager == null) {
            AudioManager audioManager = (AudioManager) this._context.getSystemService(Context.AUDIO_SERVICE);
            this._audioManager = audioManager;
        }
        try {
            AudioManager audioManager2 = this._audioManager;
            if (audioManager2 != null) {
                audioManager2.setMode(mode);
            }
        } catch (Exception e) {
            this.DoLogErr("SetAudioMode got an exception, catched-->");
            this.DoLogErr(e.getMessage());
        }
    }

    /**
     * Returns false if a canceler already exists, if the effect is unavailable or if creation
     * fails; otherwise it returns the enabled state after enabling it.
     */
    public boolean initAEC(int audioSession) {
        if (this._echoCanceler != null) {
            return false;
        }
        if (!AcousticEchoCanceler.isAvailable()) {
            this.DoLog("initAEC, AcousticEchoCanceler.isAvailable() false");
            return false;
        }
        try {
            this._echoCanceler = AcousticEchoCanceler.create(audioSession);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("initAEC create echoCanceler, ");
            sb.append(e.getMessage());
            this.DoLog(sb.toString());
            return false;
        }
        if (this._echoCanceler == null) {
            this.DoLog("initAEC, _echoCanceler create fail");
            return false;
        }
        this._echoCanceler.setEnabled(true);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("initAEC, _echoCanceler Enabled = ");
        sb2.append(this._echoCanceler.getEnabled());
        this.DoLog(sb2.toString());
        return this._echoCanceler.getEnabled();
    }

    /**
     * Disables and releases the canceler; returns whether one existed.
     */
    public boolean releaseAEC() {
        @Nullable
        AcousticEchoCanceler acousticEchoCanceler = this._echoCanceler;
        if (acousticEchoCanceler == null) {
            return false;
        }
        acousticEchoCanceler.setEnabled(false);
        this._echoCanceler.release();
        this._echoCanceler = null;
        return true;
    }

    private void DoLog(String txt) {
        l.a(TAG, txt);
    }

    private void DoLogErr(String txt) {
        l.d(TAG, txt);
    }
}
