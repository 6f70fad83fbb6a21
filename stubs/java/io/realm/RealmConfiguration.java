/*
 * Stand-in for Realm's configuration (io.realm): it names the store file, default.realm in the
 * app's files folder, which Realm.getInstance uses as the key of its shared store.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(context.getFilesDir(), "default.realm").getPath());
        }
    }
}
