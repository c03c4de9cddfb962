/*
 * Chained setters store the paths, size and bit rate; process() rejects a missing path or a
 * non-positive number, then streams the file across in 8 KB blocks and wraps any IOException in a
 * plain Exception.
 */
package com.hw.videoprocessor;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for VideoProcessor (not served; its encoder runs on the device's MediaCodec): checks the
 * asked-for size and bit rate and writes the input video to the output unchanged, without
 * re-encoding it.
 */
public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private String input;
        private String output;
        private int outWidth;
        private int outHeight;
        private int bitrate;

        public Processor input(String input) { this.input = input; return this; }
        public Processor output(String output) { this.output = output; return this; }
        public Processor outWidth(int outWidth) { this.outWidth = outWidth; return this; }
        public Processor outHeight(int outHeight) { this.outHeight = outHeight; return this; }
        public Processor bitrate(int bitrate) { this.bitrate = bitrate; return this; }

        public void process() throws Exception {
            if (input == null || output == null) {
                throw new IllegalArgumentException("input and output are needed");
            }
            if (outWidth <= 0 || outHeight <= 0 || bitrate <= 0) {
                throw new IllegalArgumentException("bad size " + outWidth + "x" + outHeight + " or bit rate " + bitrate);
            }
            try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                throw new Exception("video not processed: " + e.getMessage(), e);
            }
        }
    }
}
