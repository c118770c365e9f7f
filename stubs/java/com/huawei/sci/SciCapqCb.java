// Stand-in for the old RCS SDK's capability query results.
package com.huawei.sci;

public class SciCapqCb {

    public static class CAP {
        public boolean bIsSuptIm;
        public boolean bIsSuptFt;
        public boolean bIsSuptIs;
        public boolean bIsSuptVs;
        public boolean bIsSuptSp;
        public boolean bIsSuptDp;
        public boolean bIsSuptMt;
        public boolean bIsSuptCs;
        public boolean bIsSuptAc;
        public boolean bIsSuptVc;
        public boolean bIsSuptSms;
        public boolean bIsSuptLs;
        public boolean bIsSuptNab;
        public boolean bIsSuptPs;
        public boolean bIsSuptFTvHTTP;
        public boolean bIsSuptBarCycle;
    }

    public static class CAP_INFO {
        public int iActiveStatus;
        public int iRCSType;
        public long iLastCheckTime;
        public CAP stCap = new CAP();
    }

    public static class BUDDY_PRES_NTY_INFO {
        public String pcBuddyURI;
        public int iActiveStatus;
        public int iRealStatus;
        public int iRCSType;
        public long iLastCheckTime;
        public CAP stCap = new CAP();
    }
}
