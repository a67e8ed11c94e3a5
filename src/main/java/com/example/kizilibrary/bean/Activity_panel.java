package com.example.kizilibrary.bean;

/**
 * Panel settings of a gift activity; nothing reads its fields.
 */
public class Activity_panel {
}
