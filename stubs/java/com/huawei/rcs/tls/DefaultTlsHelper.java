// Stand-in for the old RCS SDK: TLS helper handed to SysApi.loadTls.
package com.huawei.rcs.tls;

public class DefaultTlsHelper {
}
