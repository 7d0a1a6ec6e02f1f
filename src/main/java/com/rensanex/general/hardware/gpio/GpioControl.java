/*
 * Controls GPIO pins through the Linux sysfs interface under /sys/class/gpio. A pin is exported,
 * given a direction and optionally an edge, then read or written, and finally unexported. The
 * per-pin files exist only between export and unexport. Each call opens its file, reads or writes
 * one value and closes it, except gpio_write, which pipes an echo command into a root shell. I/O
 * errors are printed and swallowed, so the only failure signal callers get is -1 from gpio_read.
 */
package com.rensanex.general.hardware.gpio;

import android.util.Log;

import com.rensanex.general.logutil.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class GpioControl {
    private static final String TAG = "GpioControl";

    /**
     * @param pin 引脚
     */
    public static boolean check_gpio_exist(int pin) {
        // This directory exists only while the pin is exported.
        String temp_path = "/sys/class/gpio/gpio" + pin;// "/sys/class/gpio"是所有gpio的目录，"/gpiox"为此个gpio的使用目录
        File temp_file = new File(temp_path);
        if (temp_file.exists())
            return true;
        return false;
    }

    /**
     * 名称：gpio能
     * 功能：打开特定gpio
     *
     * @param pin 引脚
     */
    public static void gpio_export(int pin) {
        boolean flag = check_gpio_exist(pin);
        // Unexporting an exported pin first means the export write below always starts from an
        // unexported pin.
        if (flag == true) // 如果存在，为了保证gpio是我们控制状态，先卸载再重新申请
            gpio_unexport(pin);
        try (BufferedWriter bw = new BufferedWriter(new FileWriter("/sys/class/gpio/export"))) {
            LogUtil.i(TAG, "/sys/class/gpio/export" + " " + String.valueOf(pin));
            bw.write(String.valueOf(pin));
            bw.flush();
            bw.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 名称：释放gpio
     * 功能：关闭特定gpio
     *
     * @param pin 引脚
     */
    public static void gpio_unexport(int pin) {
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter("/sys/class/gpio/unexport"));
            LogUtil.i(TAG, "/sys/class/gpio/unexport" + " " + String.valueOf(pin));
            bw.write(String.valueOf(pin));
            bw.flush();
            bw.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 功能：GPIO输出及输出模式设置
     * 名称：设置gpio输入输出模式
     *
     * @param pin       引脚
     * @param direction in：输入  out：输出
     */
    public static void gpio_direction(int pin, String direction) {
        // The pin must already be exported; otherwise the file is missing and the IOException is
        // only printed.
        String path = "/sys/class/gpio/gpio" + pin + "/direction";
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(path));
            LogUtil.i(TAG, path + " " + direction);
            bw.write(direction);
            bw.flush();
            bw.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param pin  引脚
     * @param edge rising(上升沿有效),falling(下降沿有效),both(上下沿都有效)
     */
    public static void gpio_edge(int pin, String edge) {
        // Takes one of the EDGE_ constants; like direction, the file exists only after export.
        String path = "/sys/class/gpio/gpio" + pin + "/edge";
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(path));
            LogUtil.i(TAG, path + " " + edge);
            bw.write(edge);
            bw.flush();
            bw.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 名称：gpio_write
     * 功能：value输出
     *
     * @param pin   引脚
     * @param value 高或低
     */
    public static void gpio_write(int pin, int value) {
        // 打开一个拥有root权限的shell，进行gpio修改
        try {
            // Writes through a root shell, so this depends on su being present. This waits for the
            // shell to exit before returning.
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream writer = new DataOutputStream(process.getOutputStream());
            // For pin 228 and value 1 this sends "echo 1 > /sys/class/gpio/gpio228/value" to the
            // shell.
            writer.writeBytes("echo " + value + " > /sys/class/gpio/gpio" + pin + "/value\n");
            writer.writeBytes("/sys/class/gpio/gpio" + pin + "/value\n");
            Log.i("GpioDebug", "echo " + value + " > /sys/class/gpio/gpio" + pin + "/value\n");
            writer.flush();
            writer.close();
            process.waitFor();
            process.getInputStream().close();
            process.getErrorStream().close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 名称：gpio_read
     * 功能：value输入
     *
     * @param pin 引脚
     * @return 高或低
     */
    public static int gpio_read(int pin) {
        try {
            String path = "/sys/class/gpio/gpio" + pin + "/value";
            // Parses the first line of the file, so "1" gives 1; -1 is returned only when opening
            // or reading throws IOException.
            BufferedReader reader = new BufferedReader(new FileReader(path), 8);
            int value = Integer.valueOf(reader.readLine());
            reader.close();
            return value;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.v(TAG, "释放失败" + e.getMessage());
        }
        return -1;
    }

    /**
     * Strings that gpio_direction and gpio_edge write into the direction and edge files.
     */
    public final static String DIRECTION_OUT = "out";
    public final static String DIRECTION_IN = "in";

    public final static String EDGE_NONE = "none";
    public final static String EDGE_RISING = "rising";
    public final static String EDGE_FALLING = "falling";
    public final static String EDGE_BOTH = "both";
}
