package com.ellevan.jegotrip.im.entity;

/**
 * 进群参数
 */
public class EnterGroupParam extends QuitGroupParam{
}
