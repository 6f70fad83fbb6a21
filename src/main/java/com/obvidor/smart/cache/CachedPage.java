/*
 * Pairs a Page with the moment it was put into the in-memory recent-pages map.
 */
package com.obvidor.smart.cache;

import com.obvidor.smart.entity.Page;

import java.util.Date;

public class CachedPage  {
    public Page page;
    public Date loadedAt;
}
