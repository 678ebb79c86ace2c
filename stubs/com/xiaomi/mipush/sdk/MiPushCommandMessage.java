package com.xiaomi.mipush.sdk;

import android.os.Bundle;

import java.util.List;

/**
 * Stand-in for a command result of the Xiaomi MiPush SDK, which no registry serves here: only the
 * parts the app reads, taken from the extras "command", "commandArguments" (a string list) and
 * "resultCode" (a long) of the broadcast that carries it.
 */
public class MiPushCommandMessage {
    private String command;
    private List<String> commandArguments;
    private long resultCode;

    public MiPushCommandMessage(Bundle extras) {
        command = extras.getString("command");
        commandArguments = extras.getStringArrayList("commandArguments");
        resultCode = extras.getLong("resultCode");
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
