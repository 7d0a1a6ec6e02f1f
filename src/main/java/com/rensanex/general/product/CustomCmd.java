package com.rensanex.general.product;

/**
 * A custom factory-tool command ("name:args") and the handler that carries it out; the handler
 * returns 0 on success.
 */
public class CustomCmd {
    private final String cmd;
    private final CmdHandler handler;

    public interface CmdHandler {
        int handler(String ip, String cmd);
    }

    public CustomCmd(String cmd, CmdHandler handler) {
        this.cmd = cmd;
        this.handler = handler;
    }

    public String getCmd() {
        return cmd;
    }

    public CmdHandler getHandler() {
        return handler;
    }
}
