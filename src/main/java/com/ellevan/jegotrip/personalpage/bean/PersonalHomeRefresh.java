/*
 * Empty class with no fields or methods; it carries no data or behavior.
 */
package com.ellevan.jegotrip.personalpage.bean;

public class PersonalHomeRefresh {
}
