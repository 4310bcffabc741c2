package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's BindAliasCmdMessage (the SDK is not served): an alias binding's result code. */
public class BindAliasCmdMessage extends GTCmdMessage {
    private final String code;

    public BindAliasCmdMessage(int action, String code) {
        super(action);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
