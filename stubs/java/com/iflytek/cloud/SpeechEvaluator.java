// Stand-in for the iFlytek speech evaluation SDK (com.iflytek.cloud), which is not served on Maven Central.
// It records from the microphone itself (16 kHz mono PCM), saves the recording as a WAV file at the
// "ise_audio_path" parameter, and answers in the SDK's read_sentence XML with a total_score (0-5)
// worked out from that recording: how long the voice lasted against the length of the text, and how
// much of the recording was voiced. There is no pronunciation model behind it. When no voice comes
// from the microphone (as under Robolectric) and a WAV file was already at "ise_audio_path" when the
// evaluation started, that file is scored instead.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class SpeechEvaluator {
    private static final int RATE = 16000;
    /** A 16-bit sample whose 20 ms window has an RMS above this counts as voice. */
    private static final double VOICE_RMS = 500;
    private static final double SECONDS_PER_CHAR = 0.25;

    private final HashMap<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean evaluating;
    private volatile boolean stopRequested;
    // Each evaluation has its own number; cancel() or a new start leaves the old one without callbacks.
    private volatile int session;

    private SpeechEvaluator() {
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(0);
        }
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        // Every key is stored and accepted, but only ise_audio_path, vad_bos, vad_eos and
        // speech_timeout are ever read; settings the SDK honours, such as language, category,
        // result level or sample rate, change nothing here, and the answer is always Chinese
        // read_sentence XML from 16 kHz audio.
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    /**
     * The extra parameter string that the SDK takes here is ignored; only values given through
     * setParameter count.
     */
    public int startEvaluating(final String text, String extra, final EvaluatorListener listener) {
        if (evaluating) {
            return 20017;
        }
        evaluating = true;
        stopRequested = false;
        final int id = ++session;
        new Thread("ise-record") {
            @Override
            public void run() {
                record(id, text == null ? "" : text, listener);
            }
        }.start();
        return 0;
    }

    public void stopEvaluating() {
        stopRequested = true;
    }

    public void cancel() {
        session++;
        stopRequested = true;
        evaluating = false;
    }

    private int intParam(String key, int def) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    private void record(final int id, String text, final EvaluatorListener listener) {
        int bufSize = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), RATE / 50 * 2);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            recorder = null;
        }
        String path = params.get("ise_audio_path");
        byte[] given = path == null ? null : readWav(new File(path));
        int vadBos = intParam("vad_bos", 5000);
        int vadEos = intParam("vad_eos", 1800);
        int timeout = intParam("speech_timeout", -1);

        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        byte[] frame = new byte[RATE / 50 * 2];   // 20 ms
        long samples = 0, lastVoice = -1, firstVoice = -1;
        boolean noVoice = false;
        if (recorder != null) {
            recorder.startRecording();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (id == session) listener.onBeginOfSpeech();
            }
        });
        while (recorder != null && !stopRequested && id == session) {
            int n = recorder.read(frame, 0, frame.length);
            if (n <= 0) {
                break;
            }
            pcm.write(frame, 0, n);
            double sum = 0;
            for (int i = 0; i + 1 < n; i += 2) {
                short s = (short) ((frame[i] & 0xff) | (frame[i + 1] << 8));
                sum += s * (double) s;
            }
            int count = n / 2;
            double rms = Math.sqrt(sum / Math.max(1, count));
            samples += count;
            if (rms > VOICE_RMS) {
                lastVoice = samples;
                if (firstVoice < 0) firstVoice = samples - count;
            }
            final int volume = (int) Math.min(30, rms / 1000);
            final byte[] data = new byte[n];
            System.arraycopy(frame, 0, data, 0, n);
            post(new Runnable() {
                @Override
                public void run() {
                    if (id == session) listener.onVolumeChanged(volume, data);
                }
            });
            long ms = samples * 1000 / RATE;
            if (firstVoice < 0 && ms >= vadBos) {
                noVoice = true;
                break;
            }
            if (lastVoice >= 0 && (samples - lastVoice) * 1000 / RATE >= vadEos) {
                break;
            }
            if (timeout > 0 && ms >= timeout) {
                break;
            }
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
        }
        if (id != session) {
            return;
        }
        byte[] audio = pcm.toByteArray();
        if (given != null && firstVoice < 0) {
            // No voice came from the microphone (as under Robolectric): score the audio file that was at the path.
            audio = given;
            noVoice = false;
        } else if (recorder == null) {
            fail(id, listener, new SpeechError(20006, "录音失败"));
            return;
        } else if (path != null) {
            try {
                writeWav(new File(path), audio);
            } catch (IOException e) {
                fail(id, listener, new SpeechError(20010, "音频保存失败"));
                return;
            }
        }
        long[] voiced = voiced(audio);
        post(new Runnable() {
            @Override
            public void run() {
                if (id == session) listener.onEndOfSpeech();
            }
        });
        if (noVoice) {
            fail(id, listener, new SpeechError(10118, "您好像没有说话哦"));
            return;
        }
        float score = score(text, voiced[0], voiced[1]);
        final String xml = resultXml(text, score, voiced[1]);
        post(new Runnable() {
            @Override
            public void run() {
                if (id == session) {
                    evaluating = false;
                    listener.onResult(new EvaluatorResult(xml), true);
                }
            }
        });
    }

    /** {voiced samples, all samples} of 16-bit mono PCM, judged in 20 ms windows. */
    static long[] voiced(byte[] pcm) {
        long voiced = 0, all = 0;
        int window = RATE / 50 * 2;
        for (int start = 0; start + 1 < pcm.length; start += window) {
            int end = Math.min(pcm.length - 1, start + window);
            double sum = 0;
            int count = 0;
            for (int i = start; i + 1 <= end; i += 2) {
                short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                sum += s * (double) s;
                count++;
            }
            all += count;
            if (count > 0 && Math.sqrt(sum / count) > VOICE_RMS) voiced += count;
        }
        return new long[]{voiced, all};
    }

    /** The PCM data of a WAV file written as above, or null when there is none. */
    private static byte[] readWav(File file) {
        if (!file.isFile() || file.length() <= 44) return null;
        try {
            java.io.FileInputStream in = new java.io.FileInputStream(file);
            try {
                byte[] all = new byte[(int) file.length()];
                int off = 0, n;
                while (off < all.length && (n = in.read(all, off, all.length - off)) > 0) off += n;
                byte[] pcm = new byte[off - 44];
                System.arraycopy(all, 44, pcm, 0, pcm.length);
                return pcm;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** 0-5: voiced time against about 0.25 s a character, lowered when the recording is mostly silence. */
    static float score(String text, long voicedSamples, long samples) {
        int chars = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) chars++;
        }
        double expected = Math.max(1, chars) * SECONDS_PER_CHAR;
        double voiced = voicedSamples / (double) RATE;
        double coverage = Math.min(1, voiced / expected);
        double ratio = samples == 0 ? 0 : voicedSamples / (double) samples;
        // The score rests on timing alone, not on what was said: for 8 characters 2 s are
        // expected, and 1.5 s voiced out of 3 s recorded gives coverage 0.75 and ratio 0.5, so 5 *
        // 0.75 * min(1, 0.9) = 3.375, rounded to 3.4.
        double s = 5 * coverage * Math.min(1, 0.4 + ratio);
        return (float) (Math.round(s * 10) / 10.0);
    }

    private static String resultXml(String text, float score, long samples) {
        String content = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        long endPos = samples / 160;   // 10 ms frames, as the SDK counts them
        String attrs = String.format(Locale.US,
                "beg_pos=\"0\" content=\"%s\" end_pos=\"%d\" except_info=\"0\" is_rejected=\"false\" time_len=\"%d\" total_score=\"%.1f\"",
                content, endPos, endPos, score);
        // The result carries only total_score on one sentence element, with is_rejected always
        // false: none of the word, syllable or phone elements, nor the fluency, integrity, tone or
        // phone scores, that the SDK's complete result has.
        return "<?xml version=\"1.0\" ?><xml_result><read_sentence lan=\"cn\" type=\"study\" version=\"7,0,0,1024\">"
                + "<rec_paper><read_sentence " + attrs + ">"
                + "<sentence beg_pos=\"0\" content=\"" + content + "\" end_pos=\"" + endPos + "\" time_len=\"" + endPos + "\"/>"
                + "</read_sentence></rec_paper></read_sentence></xml_result>";
    }

    private static void writeWav(File file, byte[] pcm) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        int byteRate = RATE * 2;
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            writeInt(out, 36 + pcm.length);
            out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, RATE);
            writeInt(out, byteRate);
            writeShort(out, 2);
            writeShort(out, 16);
            out.write(new byte[]{'d', 'a', 't', 'a'});
            writeInt(out, pcm.length);
            out.write(pcm);
        } finally {
            out.close();
        }
    }

    private static void writeInt(FileOutputStream out, int v) throws IOException {
        out.write(new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)});
    }

    private static void writeShort(FileOutputStream out, int v) throws IOException {
        out.write(new byte[]{(byte) v, (byte) (v >> 8)});
    }

    private void fail(final int id, final EvaluatorListener listener, final SpeechError error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (id == session) {
                    evaluating = false;
                    listener.onError(error);
                }
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
