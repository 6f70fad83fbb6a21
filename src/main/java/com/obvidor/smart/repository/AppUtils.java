/*
 * Static helpers shared across the app. They parse times given as epoch seconds in strings into
 * progress percentages, minute counts and clock text. They also build a device label and read the
 * app version code. Finally, they keep a process-wide map of recently seen pages keyed by title
 * with the time each was stored. cachePage writes to that map and isRecentlyCached reads it, so
 * the two must use the same title strings.
 */
package com.obvidor.smart.repository;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.obvidor.smart.cache.CachedPage;
import com.obvidor.smart.entity.Page;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AppUtils {
    /**
     * Shared static state with no size limit. Entries are only added or refreshed, never removed
     * by this class.
     */
    public static Map<String, CachedPage> recentPages = new HashMap<String, CachedPage>();

    /**
     * Takes start and end as epoch seconds in strings. For example, start 1000, end 2000 and now
     * 1500 give 1500-1000 = 500, and 500/1000×100 gives 50. The result is not clamped, so a time
     * before start gives a negative value and one after end gives more than 100. Unparsable input
     * returns 0.
     */
    public static int calculateProgress(String startTime, String endTime){
        try{
            Long start = Long.parseLong(startTime);
            Long end = Long.parseLong(endTime);

            Long currentTime = System.currentTimeMillis() / 1000;
            Long timePassed = currentTime - start;

            // The division is done in float, so end equal to start throws nothing. The int cast
            // then turns NaN into 0 and positive infinity into Integer.MAX_VALUE.
            float percent = (float) timePassed / (end - start) * 100f;
            return (int)percent;
        }
        catch (Exception ex){

        }
        return 0;
    }

    /**
     * Formats the current time in the device time zone as day/month/year and hour:minute. The
     * fallback "00:00" has only the time shape.
     */
    public static String formatNow(){
        try{
            Date d = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(d);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return "00:00";
    }

    /**
     * Returns the version code as a decimal string, or an empty string when the package lookup
     * fails.
     */
    public static String getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String versionCode = "";
        try {
            versionCode = "" + packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionCode;
    }

    /**
     * Keyed by title, so two pages with the same title share one entry. An existing entry is
     * updated in place with the new page and a fresh timestamp.
     */
    public static void cachePage(Page p){
        if (!AppUtils.recentPages.containsKey(p.getTitle())){
            CachedPage cached = new CachedPage();
            cached.page = p;
            cached.loadedAt = new Date();
            AppUtils.recentPages.put(p.getTitle(), cached);
        }
        else{
            CachedPage cached = AppUtils.recentPages.get(p.getTitle());
            cached.page = p;
            cached.loadedAt = new Date();
        }
    }

    /**
     * The key must be a title, because cachePage stores entries by title.
     */
    public static boolean isRecentlyCached(String name){
        if (!AppUtils.recentPages.containsKey(name)) return false;
        CachedPage cachedPage = AppUtils.recentPages.get(name);
        Date loadedAt = cachedPage.loadedAt;
        long dateDiff = (new Date().getTime() - loadedAt.getTime());
        // The conversion truncates to whole minutes. For example, 359 s gives 5, which is within
        // the limit and returns true, while 360 s gives 6 and returns false. So entries count as
        // recent for just under six minutes.
        long minutes = TimeUnit.MINUTES.convert(dateDiff, TimeUnit.MILLISECONDS);
        if (minutes <= 5)
            return true;
        return false;
    }

    /**
     * The prefix check is case-sensitive. With manufacturer "abc" and model "abc X1", the result
     * is "Abc X1". With model "X1", the result is "Abc X1" built from both parts.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Null or empty input gives "". Only the first character is raised to upper case, and the rest
     * is left unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Takes epoch seconds and multiplies them by 1000 for Date. It returns the local hour and
     * minute, or "00:00" for unparsable input.
     */
    public static String formatTime(String time){
        try{
            Long ts = Long.parseLong(time) * 1000;
            Date d = new Date(ts);

            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(d);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return "00:00";
    }

    public static int minutesUntil(String time){
        try{
            Long end = Long.parseLong(time);
            Long now = System.currentTimeMillis() / 1000;
            Long secondsDiff = (end - now);
            // Integer division truncates toward zero. For example, 150 s left gives 2, and any
            // past or under-a-minute time gives 0.
            int minutes = (int)(secondsDiff / 60);
            if (minutes <= 0) return 0;
            return minutes;
        }
        catch (Exception ex){

        }
        return 0;
    }
}
