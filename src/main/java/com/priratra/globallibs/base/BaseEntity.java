/*
 * Empty common supertype of the entity classes that wrap server JSON.
 */
package com.priratra.globallibs.base;

public class BaseEntity {
}
