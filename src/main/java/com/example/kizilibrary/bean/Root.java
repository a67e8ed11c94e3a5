package com.example.kizilibrary.bean;

/**
 * Answer of the calls whose callers read only code and msg; nothing reads its data.
 */
public class Root {
}
