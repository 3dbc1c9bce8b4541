/*
 * Stand-in for the maker's system utility library (com.iflytek.common.util.system): reads the
 * CPU core count and the frequencies (in kHz) the kernel reports under /sys.
 */
package com.iflytek.common.util.system;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

public final class CpuUtils {

    private static final String CPU_DIR = "/sys/devices/system/cpu/";
    private static final Pattern CPU_NAME = Pattern.compile("cpu[0-9]+");

    private CpuUtils() {
    }

    /** Number of CPU cores; at least 1. */
    public static int getCoresNum() {
        File[] cpus = new File(CPU_DIR).listFiles((dir, name) -> CPU_NAME.matcher(name).matches());
        if (cpus != null && cpus.length > 0) {
            return cpus.length;
        }
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }

    /** Highest frequency of the first core in kHz, or 0 when unknown. */
    public static int getMaxCpuFreq() {
        return readKhz(CPU_DIR + "cpu0/cpufreq/cpuinfo_max_freq");
    }

    /** Current frequency of the first core in kHz, or 0 when unknown. */
    public static int getCurCpuFreq() {
        return readKhz(CPU_DIR + "cpu0/cpufreq/scaling_cur_freq");
    }

    private static int readKhz(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? 0 : Integer.parseInt(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }
}
