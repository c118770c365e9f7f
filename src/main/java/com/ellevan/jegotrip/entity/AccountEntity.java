package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * 账户
 */
public class AccountEntity implements Serializable {
}
