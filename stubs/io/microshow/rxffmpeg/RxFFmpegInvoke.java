package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for RxFFmpeg (not served): hands each command on to the machine's ffmpeg and ffprobe
 * (Debian's ffmpeg package) instead of the bundled native library.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Answers "duration=HH:MM:SS.ss;bitrate=N kb/s;videostream_codecpar_bit_rate=N bit/s;", each
     * entry only when ffprobe knows it; an empty string when the file can't be read.
     */
    public String getMediaInfo(String path) {
        List<String> lines;
        try {
            // Needs ffprobe on the PATH; if it is missing or fails, the answer is an empty string.
            lines = run(Arrays.asList("ffprobe", "-v", "error", "-select_streams", "v:0",
                    "-show_entries", "format=duration,bit_rate:stream=bit_rate", "-of", "default=nw=1", path));
        } catch (IOException e) {
            return "";
        }
        String duration = null, bitRate = null, streamBitRate = null;
        boolean inFormat = false;
        for (String line : lines) {
            if (line.startsWith("duration=")) {
                duration = line.substring(9);
                inFormat = true;
            } else if (line.startsWith("bit_rate=") && !line.endsWith("N/A")) {
                if (inFormat) {
                    bitRate = line.substring(9);
                } else {
                    streamBitRate = line.substring(9);
                }
            }
        }
        StringBuilder info = new StringBuilder();
        if (duration != null && !duration.equals("N/A")) {
            double seconds = Double.parseDouble(duration);
            info.append(String.format(Locale.US, "duration=%02d:%02d:%05.2f;", (int) seconds / 3600,
                    (int) seconds / 60 % 60, seconds % 60));
        }
        if (bitRate != null) {
            info.append("bitrate=").append(Long.parseLong(bitRate) / 1000).append(" kb/s;");
        }
        if (streamBitRate != null) {
            info.append("videostream_codecpar_bit_rate=").append(streamBitRate).append(" bit/s;");
        }
        return info.toString();
    }

    /** Runs the machine's ffprobe or ffmpeg; its output lines, or IOException on failure. */
    private static List<String> run(List<String> command) throws IOException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        }
        try {
            if (process.waitFor() != 0) {
                throw new IOException(command.get(0) + " failed: " + lines);
            }
        } catch (InterruptedException e) {
            process.destroy();
            throw new IOException(e);
        }
        return lines;
    }

    /**
     * Runs ffmpeg with these arguments on an IO thread. Emits progress in percent of the input's
     * duration, then a finish event, a cancel event when ffmpeg was stopped by a signal, or an error with ffmpeg's last lines. Disposing ends ffmpeg.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] arguments) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-nostdin", "-y"));
            command.addAll(Arrays.asList(arguments));
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            emitter.setCancellable(process::destroy);
            ArrayDeque<String> tail = new ArrayDeque<>();
            double total = 0;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (tail.size() == 5) {
                        tail.removeFirst();
                    }
                    tail.addLast(line);
                    Matcher duration = DURATION.matcher(line);
                    if (total == 0 && duration.find()) {
                        total = seconds(duration);
                    }
                    Matcher time = TIME.matcher(line);
                    if (time.find() && total > 0) {
                        double done = seconds(time);
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS,
                                (int) Math.min(100, done * 100 / total), (long) (done * 1_000_000)));
                    }
                }
            }
            int exit = process.waitFor();
            if (emitter.isCancelled()) {
                return;
            }
            if (exit == 0) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, 0));
                emitter.onComplete();
            } else if (exit == 255) { // ffmpeg stopped by a signal
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                emitter.onComplete();
            } else {
                emitter.onError(new IOException("ffmpeg exited with " + exit + ": " + String.join("\n", tail)));
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
