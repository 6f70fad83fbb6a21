package com.obvidor.smart.entity;

/**
 * Plain holder with public fields; nothing here persists or validates it.
 */
public class PageInfo {
    public String name;
    public String label;
    public String url;
    public String code;
}
