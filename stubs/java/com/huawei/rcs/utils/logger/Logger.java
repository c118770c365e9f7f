package com.huawei.rcs.utils.logger;

public class Logger {
}
