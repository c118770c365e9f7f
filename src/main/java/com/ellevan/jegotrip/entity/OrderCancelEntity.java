package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * Has no fields. Being Serializable, it can be passed wherever a Serializable is required.
 */
public class OrderCancelEntity implements Serializable {
}
