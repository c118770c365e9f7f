// Stand-in for the old RCS SDK (contact module): what a number's RCS client supports.
package com.huawei.rcs.contact;

import java.io.Serializable;

public class Capability implements Serializable {

    private boolean im, ft, ftViaHttp, is, vs, sp, dp, mt, cs, ac, vc, sms, ls, nab, ps, barCycle;
    private long lastCheckTime;

    public boolean isSuptIm() { return im; }
    public void setIsSuptIm(boolean v) { im = v; }
    public boolean isSuptFt() { return ft; }
    public void setIsSuptFt(boolean v) { ft = v; }
    public boolean isSuptFtViaHttp() { return ftViaHttp; }
    public void setIsSuptFtViaHttp(boolean v) { ftViaHttp = v; }
    public boolean isSuptIs() { return is; }
    public void setIsSuptIs(boolean v) { is = v; }
    public boolean isSuptVs() { return vs; }
    public void setVsSuptVs(boolean v) { vs = v; }
    public boolean isSuptSp() { return sp; }
    public void setIsSuptSp(boolean v) { sp = v; }
    public boolean isSuptDp() { return dp; }
    public void setIsSuptDp(boolean v) { dp = v; }
    public boolean isSuptMt() { return mt; }
    public void setIsSuptMt(boolean v) { mt = v; }
    public boolean isSuptCs() { return cs; }
    public void setIsSuptCs(boolean v) { cs = v; }
    public boolean isSuptAc() { return ac; }
    public void setIsSuptAc(boolean v) { ac = v; }
    public boolean isSuptVc() { return vc; }
    public void setIsSuptVc(boolean v) { vc = v; }
    public boolean isSuptSms() { return sms; }
    public void setIsSuptSms(boolean v) { sms = v; }
    public boolean isSuptLs() { return ls; }
    public void setIsSuptLs(boolean v) { ls = v; }
    public boolean isSuptNab() { return nab; }
    public void setIsSuptNab(boolean v) { nab = v; }
    public boolean isSuptPs() { return ps; }
    public void setIsSuptPs(boolean v) { ps = v; }
    public boolean isSuptBarCycle() { return barCycle; }
    public void setIsSuptBarCycle(boolean v) { barCycle = v; }
    public long getLastCheckTime() { return lastCheckTime; }
    public void setLastCheckTime(long v) { lastCheckTime = v; }
}
