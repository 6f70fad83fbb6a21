package com.obvidor.smart.repository;

import com.obvidor.smart.cache.CodeEntry;
import com.obvidor.smart.entity.Page;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Works on a Realm passed in by the caller. Every method catches exceptions and returns a fallback
 * value instead of throwing.
 */
public class PageRepository {

    /**
     * Returns a new Page holding name, title and url only when exactly one page has this name; no
     * match, duplicate names or any exception give null.
     */
    public Page findPageByName(Realm realm, String name){
        try{
            RealmResults<Page> allPages = realm.b(Page.class)
                    .a("name", name)
                    .a();

            if (allPages.size() == 1){
                Page p = allPages.a(0);
                Page tPage = new Page();
                tPage.setName(p.getName());
                tPage.setTitle(p.getTitle());
                tPage.setUrl(p.getUrl());

                return tPage;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        finally {

        }
        return null;
    }

    /**
     * The entry at the last index counts as the latest code; an empty store or any exception gives
     * an empty string.
     */
    public String getLatestCode(Realm realm){
        try{
            RealmResults<CodeEntry> all = realm.b(CodeEntry.class)
                    .a();

            if (all.size() >= 1){
                CodeEntry p = all.a(all.size() - 1);
                return p.getCode();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        finally {

        }
        return "";
    }

    /**
     * Only name, title and url of p are written; the other fields of the stored record keep their
     * defaults.
     */
    public void savePage(Page p, Realm realm){
        try{
            Page pSaved = null;
            realm.c();
            pSaved = realm.a(Page.class);
            pSaved.setName(p.getName());
            pSaved.setTitle(p.getTitle());
            pSaved.setUrl(p.getUrl());
            realm.d();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        finally {

        }
    }

    public void saveCode(String code, Realm realm){
        try{
            CodeEntry codeEntry = null;
            realm.c();
            codeEntry = realm.a(CodeEntry.class);
            codeEntry.setCode(code);
            realm.d();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        finally {

        }
    }

    /**
     * Returns new Page objects holding name, title and url; an exception gives null, not an empty
     * list.
     */
    public ArrayList<Page> getAllPages(final Realm realm) {
        ArrayList<Page> allPagesList = new ArrayList<>();
        try{
            RealmResults<Page> allPages = realm.b(Page.class)
                                               .a();


            for (Page p : allPages) {
                Page tPage = new Page();
                tPage.setName(p.getName());
                tPage.setTitle(p.getTitle());
                tPage.setUrl(p.getUrl());

                allPagesList.add(tPage);
            }
            return allPagesList;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        finally {

        }

        return null;
    }

    public void deleteCodes(String code, Realm realm){
        try{
            final RealmResults<CodeEntry> codes = realm.b(CodeEntry.class)
                    .a("code", code)
                    .a();

            final int count = codes.size();
            if (count >= 1){
                // The newest matching entry is overwritten rather than removed
                realm.a(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        CodeEntry mCode = codes.a(count - 1);
                        mCode.setCode("ABCD");
                    }
                });
            }
            realm.d();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        finally {

        }
    }

    /**
     * Any exception counts as no page and is not logged.
     */
    public boolean hasPage(String name, Realm realm){
        try{
            Page p = realm.b(Page.class)
                    .a("name", name)
                    .b();
            if (p != null)
                return true;
        }
        catch (Exception ex){

        }
        finally {

        }
        return false;
    }

    public void deletePage(String name, Realm realm){
        try{
            realm.c();
            Page p = realm.b(Page.class)
                    .a("name", name)
                    .b();

            if (p != null){
                p.o();
            }

            realm.d();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        finally {

        }
    }
}
