// Stand-in for the VoIP SDK's engine result: whether the request was taken and its operation id.
package com.zenrimex.cloud;

public class JCResult {

    public boolean succ;
    public int cookie;

    public JCResult(boolean succ, int cookie) {
        this.succ = succ;
        this.cookie = cookie;
    }
}
