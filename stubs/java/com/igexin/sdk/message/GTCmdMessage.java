package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's GTCmdMessage (the SDK is not served): the result of a command, by its action. */
public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
