package com.elneren.shixipc.result;

/**
 * Answer of the GPS service's SendCommands method (remote power on/off); "200" means the command was taken.
 */
public class StateOpenedRes {

    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
}
