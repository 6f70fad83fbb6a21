/*
 * A Realm-stored record holding one code string; rows are added, read back and changed by
 * PageRepository.
 */
package com.obvidor.smart.cache;

import io.realm.RealmObject;

public class CodeEntry extends RealmObject {
    private String code;

    public CodeEntry(){}

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
