/*
 * A plain holder of four public string fields, with no behaviour of its own.
 */
package com.obvidor.smart.entity;

public class PageInfo {
    public String id;
    public String type;
    public String name;
    public String logo;
}
