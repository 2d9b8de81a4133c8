/*
 * Reads a media file's info through RxFFmpeg once, in the constructor, and keeps the video bit
 * rate from it. The info string is split into entries on ";" and each entry into name and value on
 * "=". Only the video-stream bit-rate entry changes a field, so duration stays "00:00" and bitRate
 * stays 400 when that entry is absent. The getters and print only read fields set there.
 */
package com.pelvelor.six.jieya.entity;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class RxFFmpegMediaInfo {
    private final String path;
    private float bitRate;
    private String duration;
    private static final String DURATION_TITLE = "duration";
    private static final String BIT_RATE_TITLE = "videostream_codecpar_bit_rate";

    public RxFFmpegMediaInfo(String path) {
        bitRate = 400;//kb/s
        duration = "00:00";
        this.path = path;
        String mediaInfo = RxFFmpegInvoke.getInstance().getMediaInfo(path);
        System.out.println(mediaInfo);//duration=00:00:07.58;bitrate=50224 kb/s;videostream_codecpar_bit_rate=438096 bit/s;
        String[] entries = mediaInfo.split(";");
        for (String entry : entries) {
            // An entry with no "=" gives a one-element array and is skipped by the length check;
            // the duration entry matches but changes nothing.
            String[] pair = entry.split("=");
            if(pair.length>1){
                if(pair[0].equals(DURATION_TITLE)){

                }else if(pair[0].equals(BIT_RATE_TITLE)){
                    // Parses the text before the last space as kb/s, so "438096 bit/s" gives 438.096. A
                    // value with no space, or one that is not a number, throws.
                    bitRate = Float.parseFloat(pair[1].substring(0,pair[1].lastIndexOf(" "))) / 1000;
                }
            }
        }
    }

    public float getBitRate() {
        return bitRate;
    }

    public String getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public void print() {
        System.out.println("RxFFmpegMediaInfo{" +
                "bitRate=" + bitRate +
                ", duration='" + duration + '\'' +
                '}');
    }
}
