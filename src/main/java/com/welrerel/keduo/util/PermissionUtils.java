/*
 * Declares an empty utility class that has no members.
 */
package com.welrerel.keduo.util;

public class PermissionUtils {}
