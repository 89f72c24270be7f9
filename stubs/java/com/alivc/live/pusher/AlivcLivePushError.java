// Stand-in for the camera live-push SDK: the error handed to AlivcLivePushErrorListener.
package com.alivc.live.pusher;

public class AlivcLivePushError {
    private String msg;

    public AlivcLivePushError(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return msg;
    }
}
