package com.huawei.rcs.caassys;

public class CaasMessage {
}
