package com.huawei.rcs.caassys;

public class CaasUspMessageHandle {
}
