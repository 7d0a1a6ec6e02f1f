package com.rensanex.general.hardware.i2c;

import com.rensanex.vdp.mcu.CRC8;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libi2c, the native side of I2CDevice, which exists only on the device: a Robolectric
 * shadow (robolectric.properties) that plays the board. Bus /dev/i2c-1 holds the intercom
 * controller (MCU) at 0x52, whose interrupt line is GPIO 201, and the front-key chip at 0x70 (GPIO
 * 228). The MCU takes the frames the app writes (sync 55 FF, length, reserved, operation at 11,
 * data, CRC8), drops those that do not check, and answers in the same frame form: function 0x80
 * for system replies (version, EEPROM), 0x00 for call states. ring(), doorOpened(), pressKey() and
 * releaseKey() let the start command or a test play the outdoor station and the keys.
 */
@Implements(value = I2CDevice.class, isInAndroidSdk = false)
public class ShadowI2CDevice {
    public static final int MCU_ADDR = 0x52;
    public static final int KEY_ADDR = 0x70;
    private static final String BUS = "/dev/i2c-1";
    private static final Pattern PIN = Pattern.compile("/sys/class/gpio/gpio(\\d+)/value");
    /** The MCU raises its interrupt for the next frame only this long after the last read. */
    private static final long FRAME_GAP_MS = 30;
    /** Time the MCU takes to take in a command and act on it before its answer is ready. */
    private static final long ANSWER_MS = 20;

    private static final Object lock = new Object();
    /** Frames the MCU has for the app, each with the time from which it can be read. */
    private static final Deque<Object[]> mcuOut = new ArrayDeque<>();
    private static final Deque<int[]> keyEvents = new ArrayDeque<>();
    private static final List<byte[]> received = new ArrayList<>();
    private static final List<byte[]> keyWrites = new ArrayList<>();
    /** EEPROM entries addressed by the selector byte: 0 room number, 1 door-to-door switch. */
    private static final int[] eeprom = {1, 0};
    /** Current call: call type, device type, address, time, camera count/current camera nibbles. */
    private static byte[] call = {21, 2, 1, 30, 0x11};
    private static int nextFd = 3;
    private static long lastRead;

    @Implementation
    protected static int open(String deviceName) {
        synchronized (lock) {
            return BUS.equals(deviceName) ? nextFd++ : -1;
        }
    }

    @Implementation
    protected static int close(int fd) {
        return 0;
    }

    @Implementation
    protected static int setInterruptPin(String path) {
        Matcher m = PIN.matcher(path);
        return m.matches() ? Integer.parseInt(m.group(1)) : -1;
    }

    @Implementation
    protected static int releaseInterruptPin(int fd) {
        return 0;
    }

    /** Waits up to 200 ms for the MCU's interrupt; 0 when a frame is ready to be read. */
    @Implementation
    protected static int poll(int fd) {
        synchronized (lock) {
            long deadline = System.currentTimeMillis() + 200;
            while (true) {
                long now = System.currentTimeMillis();
                Object[] next = mcuOut.peek();
                long ready = next == null ? deadline : Math.max(lastRead + FRAME_GAP_MS, (Long) next[1]);
                if (next != null && now >= ready) {
                    return 0;
                }
                if (now >= deadline) {
                    return -1;
                }
                try {
                    lock.wait(Math.max(1, Math.min(deadline, ready) - now));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return -1;
                }
            }
        }
    }

    /** Waits up to 1 s for the key chip's interrupt: 0 when a key went down, 1 when it came up, -1 when none. */
    @Implementation
    protected static int pollKey(int fd) {
        synchronized (lock) {
            long deadline = System.currentTimeMillis() + 1000;
            long now;
            while (keyEvents.isEmpty() && (now = System.currentTimeMillis()) < deadline) {
                try {
                    lock.wait(deadline - now);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return -1;
                }
            }
            int[] e = keyEvents.peek();
            return e == null ? -1 : e[0] == 1 ? 0 : 1;
        }
    }

    @Implementation
    protected static int read(int fd, byte slaveAddr, byte[] buff, int len) {
        synchronized (lock) {
            if ((slaveAddr & 0xff) == MCU_ADDR) {
                Object[] next = mcuOut.poll();
                if (next == null) {
                    return 0;
                }
                byte[] frame = (byte[]) next[0];
                lastRead = System.currentTimeMillis();
                int n = Math.min(len, frame.length);
                System.arraycopy(frame, 0, buff, 0, n);
                return n;
            }
            if ((slaveAddr & 0xff) == KEY_ADDR && len >= 2) {
                int[] e = keyEvents.poll();
                if (e == null) {
                    return 0;
                }
                buff[0] = (byte) e[1];
                buff[1] = 0;
                return 2;
            }
            return -1;
        }
    }

    @Implementation
    protected static int write(int fd, byte slaveAddr, byte[] buff, int len) {
        byte[] data = Arrays.copyOf(buff, len);
        synchronized (lock) {
            if ((slaveAddr & 0xff) == KEY_ADDR) {
                keyWrites.add(data);
                return len;
            }
            if ((slaveAddr & 0xff) != MCU_ADDR) {
                return -1;
            }
            if (len >= 13 && data[0] == 0x55 && (data[1] & 0xff) == 0xff && len == (data[2] & 0xff) + 12
                    && CRC8.getcrc8Send(data) == data[len - 1]) {
                received.add(data);
                mcuDeal(data[11] & 0xff, Arrays.copyOfRange(data, 12, len - 1));
            }
            return len;
        }
    }

    /** The MCU's answer to one command frame. */
    private static void mcuDeal(int operation, byte[] data) {
        if ((operation == 0x81 || operation == 0x82) && (data.length < 3 || data[1] < 0 || data[1] >= eeprom.length)) {
            return;
        }
        switch (operation) {
            case 0x80: // version 1.07, 2024-05-20 (BCD)
                reply(0x80, 0x80, new byte[]{1, 0x07, 0x24, 0x05, 0x20});
                break;
            case 0x81: // write EEPROM {0, selector, 1, value}
                eeprom[data[1]] = data[3] & 0xff;
                reply(0x80, 0x81, new byte[]{1, data[1]});
                break;
            case 0x82: // read EEPROM {0, selector, 1}
                reply(0x80, 0x82, new byte[]{0, data[1], 1, (byte) eeprom[data[1]]});
                break;
            case 0x83: // call an indoor unit: ring back
                call = new byte[]{data[0], data[3], data[4], 30, 0x11};
                reply(0x00, 9, call);
                break;
            case 0x84: // monitor an outdoor station
                call = new byte[]{data[0], data[3], data[4], 30, 0x11};
                reply(0x00, 6, call);
                break;
            case 0x85: // answer: the line is through
            case 0x86:
                reply(0x00, 4, call);
                break;
            case 0x87: // hang up
                reply(0x00, 7, call);
                break;
            case 0x89: // unlock 1 to 4
            case 0x88:
            case 0x8f:
            case 0x94:
                reply(0x00, 10, new byte[]{(byte) (operation == 0x89 ? 1 : operation == 0x88 ? 2 : operation == 0x8f ? 3 : 4)});
                break;
            default: // feed dog, reboot, camera, do-not-disturb, ring times: taken without reply
                break;
        }
    }

    private static void reply(int function, int operation, byte[] data) {
        send(function, operation, data, ANSWER_MS);
    }

    private static void send(int function, int operation, byte[] data, long delayMs) {
        byte[] frame = new byte[data.length + 13];
        frame[0] = 0x55;
        frame[1] = (byte) 0xff;
        frame[2] = (byte) (data.length + 1);
        frame[3] = (byte) function;
        frame[11] = (byte) operation;
        System.arraycopy(data, 0, frame, 12, data.length);
        frame[frame.length - 1] = CRC8.getcrc8Send(frame);
        synchronized (lock) {
            mcuOut.add(new Object[]{frame, System.currentTimeMillis() + delayMs});
            lock.notifyAll();
        }
    }

    /** The outdoor station (device type 2) or an indoor unit (1) at addr calls this unit. */
    public static void ring(int deviceType, int addr) {
        synchronized (lock) {
            call = new byte[]{21, (byte) deviceType, (byte) addr, 30, 0x11};
            send(0x00, 3, call, 0);
        }
    }

    /** The outdoor station reports its door opened. */
    public static void doorOpened(int outdoorNum) {
        send(0x00, 14, new byte[]{1, 0, 0, (byte) outdoorNum}, 0);
    }

    /** A front key goes down: 1 answer key, 8 unlock key. */
    public static void pressKey(int key) {
        synchronized (lock) {
            keyEvents.add(new int[]{1, key});
            lock.notifyAll();
        }
    }

    public static void releaseKey() {
        synchronized (lock) {
            keyEvents.add(new int[]{0, 0});
            lock.notifyAll();
        }
    }

    /** Command frames the MCU took in, oldest first. */
    public static List<byte[]> received() {
        synchronized (lock) {
            return new ArrayList<>(received);
        }
    }

    /** LED commands the key chip took in, oldest first. */
    public static List<byte[]> keyWrites() {
        synchronized (lock) {
            return new ArrayList<>(keyWrites);
        }
    }

    public static void clearReceived() {
        synchronized (lock) {
            received.clear();
            keyWrites.clear();
        }
    }
}
