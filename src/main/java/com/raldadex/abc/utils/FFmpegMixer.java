/*
 * Decodes the background and each voice clip to 44.1 kHz mono 16-bit samples and adds the voices
 * over the background from its start, with clipping. It writes the sum as one AAC track, after
 * copying the video's frames when a video path is given. mixAudioVideo runs the whole job on a new
 * thread per call, and the listener hears exactly one of onComplete or onError, on the main
 * thread.
 */
package com.raldadex.abc.utils;

import android.os.Handler;
import android.os.Looper;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;

import java.nio.ShortBuffer;
import java.util.List;

/**
 * Mixes a background track with the learner's voice clips (played one after another from the
 * start) and, when a video is given, puts the mix under the video's picture; writes an MP4.
 * Works off the main thread and reports on the main thread.
 */
public class FFmpegMixer {
    private static final int SAMPLE_RATE = 44100;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface OnMixCompleteListener {
        void onComplete(String outputPath);

        void onError(String msg);
    }

    public static void mixAudioVideo(String videoPath, String backgroundAudioPath, List<String> voicePaths,
                                     String outputPath, OnMixCompleteListener listener) {
        new Thread(() -> {
            try {
                mix(videoPath, backgroundAudioPath, voicePaths, outputPath);
                MAIN.post(() -> listener.onComplete(outputPath));
            } catch (Exception e) {
                // String.valueOf turns a missing message into the text "null" rather than passing
                // null on.
                MAIN.post(() -> listener.onError(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private static void mix(String videoPath, String backgroundAudioPath, List<String> voicePaths, String outputPath) throws Exception {
        short[] background = readSamples(backgroundAudioPath);
        int voiceLength = 0;
        short[][] voices = new short[voicePaths.size()][];
        for (int i = 0; i < voices.length; i++) {
            // A null path counts as silence of length zero.
            voices[i] = voicePaths.get(i) == null ? new short[0] : readSamples(voicePaths.get(i));
            voiceLength += voices[i].length;
        }
        // Long enough for both: with 10 s of background (441000 samples) and voices of 3 s and 4 s
        // (308700 samples), the mix is 441000 long and the voices fill its first 7 s; voices
        // longer than the background run on alone past its end.
        short[] mixed = new short[Math.max(background.length, voiceLength)];
        for (int i = 0; i < background.length; i++) {
            mixed[i] = background[i];
        }
        int at = 0;
        for (short[] voice : voices) {
            for (short sample : voice) {
                // Summed as int and then clamped, so 30000 + 10000 = 40000 becomes 32767 instead
                // of wrapping to a negative value.
                mixed[at] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mixed[at] + sample));
                at++;
            }
        }
        FFmpegFrameGrabber video = null;
        FFmpegFrameRecorder recorder;
        if (videoPath != null) {
            video = new FFmpegFrameGrabber(videoPath);
            video.start();
            recorder = new FFmpegFrameRecorder(outputPath, video.getImageWidth(), video.getImageHeight(), 1);
            recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
            // A reported frame rate that is not positive falls back to 25 fps.
            recorder.setFrameRate(video.getFrameRate() > 0 ? video.getFrameRate() : 25);
            recorder.setVideoQuality(1);
        } else {
            recorder = new FFmpegFrameRecorder(outputPath, 1);
        }
        recorder.setFormat("mp4");
        recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
        recorder.setSampleRate(SAMPLE_RATE);
        recorder.setAudioChannels(1);
        recorder.start();
        try {
            if (video != null) {
                Frame frame;
                // All picture frames are written first and the audio after; grabImage returns
                // pictures only, so the video's own sound is not copied.
                while ((frame = video.grabImage()) != null) {
                    recorder.record(frame);
                }
            }
            // Audio goes in one-second chunks, so 100000 samples are written as 44100, 44100 and
            // 11800.
            for (int from = 0; from < mixed.length; from += SAMPLE_RATE) {
                int count = Math.min(SAMPLE_RATE, mixed.length - from);
                recorder.recordSamples(SAMPLE_RATE, 1, ShortBuffer.wrap(mixed, from, count));
            }
        } finally {
            // The recorder and grabber are closed even when writing fails, and the exception still
            // reaches mixAudioVideo.
            recorder.stop();
            recorder.release();
            if (video != null) {
                video.stop();
                video.release();
            }
        }
    }

    /** The file's audio as 44.1 kHz mono 16-bit samples. */
    private static short[] readSamples(String path) throws Exception {
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(path)) {
            // These settings make every file decode to the format the recorder uses, so samples
            // from different files can be added directly.
            grabber.setSampleMode(FrameGrabber.SampleMode.SHORT);
            grabber.setSampleRate(SAMPLE_RATE);
            grabber.setAudioChannels(1);
            grabber.start();
            ShortBuffer all = ShortBuffer.allocate(SAMPLE_RATE * 10);
            Frame frame;
            while ((frame = grabber.grabSamples()) != null) {
                ShortBuffer samples = (ShortBuffer) frame.samples[0];
                if (all.remaining() < samples.remaining()) {
                    // Grows to twice the needed size: a buffer of capacity 441000 with 1000 left
                    // and 1152 incoming becomes 884304.
                    ShortBuffer bigger = ShortBuffer.allocate((all.capacity() + samples.remaining()) * 2);
                    all.flip();
                    bigger.put(all);
                    all = bigger;
                }
                all.put(samples);
            }
            grabber.stop();
            short[] result = new short[all.position()];
            all.flip();
            all.get(result);
            return result;
        }
    }
}
