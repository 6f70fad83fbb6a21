/*
 * Reads and writes Page and CodeEntry rows in a Realm given by the caller. Lookups copy each
 * page's name, title and url into new unmanaged Page objects, so results are not tied to that
 * Realm. Most methods catch every exception and print it, then return null, "", false or nothing.
 * Pages are matched by title throughout, and nothing here keeps titles unique.
 */
package com.obvidor.smart.repository;

import com.obvidor.smart.cache.CodeEntry;
import com.obvidor.smart.entity.Page;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class PageRepository {

    /**
     * Returns a new Page holding name, title and url only when exactly one page has this title; no
     * match, duplicate titles or any exception give null.
     */
    public Page findPageByTitle(Realm realm, String title){
        try{
            RealmResults<Page> allPages = realm.where(Page.class)
                    .equalTo("title", title)
                    .findAll();

            if (allPages.size() == 1){
                Page p = allPages.get(0);
                // new Page() makes an unmanaged object. Only the three copied fields carry data,
                // and the rest keep their defaults.
                Page copy = new Page();
                copy.setName(p.getName());
                copy.setTitle(p.getTitle());
                copy.setUrl(p.getUrl());

                return copy;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the last element of the unsorted results as the latest. It returns "" when no entries
     * exist or on any exception.
     */
    public String getLatestCode(Realm realm){
        try{
            RealmResults<CodeEntry> all = realm.where(CodeEntry.class)
                    .findAll();

            if (all.size() >= 1){
                CodeEntry entry = all.get(all.size() - 1);
                return entry.getCode();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Adds a new row every time, with no check for an existing title. Saving one title twice makes
     * findPageByTitle return null for it, and deletePage then removes only one of the copies.
     */
    public void savePage(Page p, Realm realm){
        try{
            Page pSaved = null;
            realm.beginTransaction();
            pSaved = realm.createObject(Page.class);
            pSaved.setName(p.getName());
            pSaved.setTitle(p.getTitle());
            pSaved.setUrl(p.getUrl());
            realm.commitTransaction();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void saveCode(String code, Realm realm){
        try{
            CodeEntry codeEntry = null;
            realm.beginTransaction();
            codeEntry = realm.createObject(CodeEntry.class);
            codeEntry.setCode(code);
            realm.commitTransaction();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * An empty store gives an empty list, while an exception gives null, so callers must handle
     * both. Each element is an unmanaged copy of name, title and url.
     */
    public ArrayList<Page> getAllPages(final Realm realm) {
        ArrayList<Page> allPagesList = new ArrayList<>();
        try{
            RealmResults<Page> allPages = realm.where(Page.class)
                                               .findAll();


            for (Page p : allPages) {
                Page copy = new Page();
                copy.setName(p.getName());
                copy.setTitle(p.getTitle());
                copy.setUrl(p.getUrl());

                allPagesList.add(copy);
            }
            return allPagesList;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }

    public void deleteCodes(String code, Realm realm){
        try{
            final RealmResults<CodeEntry> codes = realm.where(CodeEntry.class)
                    .equalTo("code", code)
                    .findAll();

            // The count is taken before the transaction. The entry at index count-1 is chosen as
            // the newest, and at most one entry changes even when several match.
            final int count = codes.size();
            if (count >= 1){
                // The newest matching entry is overwritten rather than removed
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        CodeEntry latest = codes.get(count - 1);
                        latest.setCode("ABCD");
                    }
                });
            }
            realm.commitTransaction();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Looks the page up by title. Any exception counts as no page and is not logged.
     */
    public boolean hasPage(String title, Realm realm){
        try{
            Page p = realm.where(Page.class)
                    .equalTo("title", title)
                    .findFirst();
            // findFirst gives null when no row matches, which leads to false.
            if (p != null)
                return true;
        }
        catch (Exception ex){

        }
        return false;
    }

    public void deletePage(String title, Realm realm){
        try{
            // The query runs inside the transaction so the lookup and the delete share it. With no
            // match the transaction commits with no change, and only the first matching row is
            // removed.
            realm.beginTransaction();
            Page p = realm.where(Page.class)
                    .equalTo("title", title)
                    .findFirst();

            if (p != null){
                p.deleteFromRealm();
            }

            realm.commitTransaction();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
