package com.rensanex.devicecenter.http.download;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * Runs a shell command and keeps its output.
 */
public class ExeCommand {

    private String result = "";

    /**
     * @param timeOut milliseconds to wait, or a negative value to wait until it ends
     */
    public ExeCommand run(String command, long timeOut) {
        StringBuilder output = new StringBuilder();
        try {
            Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            }
            if (timeOut < 0) {
                process.waitFor();
            } else if (!process.waitFor(timeOut, TimeUnit.MILLISECONDS)) {
                process.destroy();
            }
        } catch (Exception e) {
            output.append(e.getMessage());
        }
        result = output.toString();
        return this;
    }

    public String getResult() {
        return result;
    }
}
