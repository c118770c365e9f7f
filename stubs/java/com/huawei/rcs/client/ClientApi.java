package com.huawei.rcs.client;

public class ClientApi {
}
