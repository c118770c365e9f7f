// Stand-in for the VoIP engine's result codes.
package com.cyvabex.cloud.lemon;

public interface MtcConstants {
    int ZOK = 0;
    int ZFAILED = 1;
}
