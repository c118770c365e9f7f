package com.huawei.rcs.utils;

public class FileTransUtils {
}
