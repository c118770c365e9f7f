package com.ellevan.jegotrip.entity;

/**
 * 上下车目的地改变抽象
 */
public class ChangeDestinationEvent {

}
