// Stand-in for the old RCS SDK: NAT traversal helper handed to SysApi.loadStg.
package com.huawei.rcs.stg;

public class NatStgHelper {
}
