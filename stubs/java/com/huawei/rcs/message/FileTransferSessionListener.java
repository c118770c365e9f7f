package com.huawei.rcs.message;

public class FileTransferSessionListener {
}
