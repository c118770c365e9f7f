package com.huawei.rcs.message;

public class ResendManager {
}
